/*
 * Places, animates and decorates the on-screen view of the Combatant held in the inherited frame
 * field. Each update reads the controller's state flags and picks an animation through
 * setAnimation, then advances it. updateTail then turns three anchor points into a screen
 * position, and updateGauges moves the segment and target points onto tracked sprites. render
 * draws the animation and optional debug overlays, postUpdate draws a ground sprite, and
 * renderPrimary draws the health gauge. initialize (reached through create) must run first,
 * because it allocates the tail vectors, offsets, pathSet and segments that every later call uses.
 */
package com.teltatra.a.view.unit;

import com.teltatra.engine.GameScene;
import com.teltatra.engine.GameplayScene;
import com.teltatra.engine.SceneElement;
import com.teltatra.engine.SceneRenderer;
import com.teltatra.engine.TileMap;
import com.teltatra.engine.Vec22;
import com.teltatra.animation.Timeline;
import com.teltatra.unit.Combatant;
import com.teltatra.unit.Entity;
import com.teltatra.motion.Frame;
import com.teltatra.motion.Simulation;
import com.teltatra.collections.FloatList;
import com.teltatra.collections.FontLookup;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.collections.Vec22List;
import com.teltatra.collections.SpriteManager;
import com.teltatra.math2.Vector3;
import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.h.pathing.TileGeometry;
import com.teltatra.ai.behavior.AttackBehavior;
import com.teltatra.ai.behavior.Ballistics;
import com.teltatra.ai.behavior.UnitController;
import com.teltatra.ai.behavior.UnitFlags;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.app.util.MathUtils;
import com.teltatra.app.util.NinePatchRenderer;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.Screen;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class Worm extends SceneElement {

  /**
   * Static, so every instance shares these flags; render reads them to draw path outlines, range
   * arcs and state letters.
   */
  public static boolean debugPoints = false;
  public static boolean debugPath = false;
  public static boolean debugText = false;
  /**
   * Gauge width before zoom, summed in initialize from the three background patch widths, with the
   * third width counted three times.
   */
  public float totalWidth;
  /**
   * Gauge height before zoom, 0.36 of the middle patch height; renderPrimary also uses it as the
   * unit for how high the gauge sits.
   */
  public float barHeight;
  /**
   * Three anchor points in tile coordinates (previous, interpolated, next), copied from the unit
   * by loadAnchorPoints.
   */
  public float pointAx;
  public float pointAy;
  public float pointBx;
  public float pointBy;
  public float pointCx;
  public float pointCy;
  /**
   * Scratch vectors that updateTail zeroes and reuses for the raised-tile lift of each anchor.
   */
  public Vec22 tailA;
  public Vec22 tailB;
  public Vec22 tailC;
  /**
   * Screen offset from the ballistic arc, written only while the unit is launched; computeDepth
   * and postUpdate subtract its y.
   */
  public Vec22 groundOffset;
  /**
   * Seconds into the current launch, clamped by update to [0, moveDistance] and reset to 0 by
   * updateTail whenever the unit is not launched.
   */
  public float pathProgress;
  /**
   * Timeline and orientation last started by setAnimation, so that a repeated request does not
   * restart the animation unless forced.
   */
  public Timeline lastAnim = null;
  public int lastOrientation = -1;
  public Timeline currentAnim = null;
  /**
   * Screen point that updateGauges moves and hitTile projects to place its effect.
   */
  public Vec22 target = Vec22.zero();
  /**
   * Sprites bound to the current timeline's listeners; sprites 0 and 1 drive segments and sprite 9
   * drives target.
   */
  public BattleState pathSet;
  public int segmentIndex;
  public Vec22[] segments;
  /**
   * Time since the current animation was started, reset by setAnimation and read by the attack
   * sound timing in update.
   */
  public float elapsedTime;
  public boolean hasTail = true;
  /**
   * One of eight directions, derived from travel in updateTail and wrapped to the timeline's count
   * in setAnimation.
   */
  public int orientation;
  /**
   * Final screen draw point, read by rendering, depth and the gauge.
   */
  public Vec22 position = Vec22.zero();
  /**
   * Lift interpolated along the path and added to the draw point; bankAngle is its size relative
   * to one full raised-tile lift and enlarges the draw scale in render.
   */
  public Vec22 tailOffset = Vec22.zero();
  public float bankAngle = 0f;
  /**
   * headOffset is a per-instance screen offset picked in initialize; tailScale holds two terms
   * that computeSortKey adds to the sort key.
   */
  public Vec22 headOffset;
  public Vec22 tailScale;
  public int segmentCount = 2;
  public boolean initialized = false;
  public Vec22 drawOffset;
  /**
   * Zero means no attack effect; it is set nonzero for capacity 8 in initialize, and update then
   * replaces it with a per-orientation id before spawning.
   */
  public int effectId = 0;
  public Frame effectHandle = null;
  /**
   * Both are cleared by updateTail on every frame in which the unit is not launched.
   */
  public Vec22List moveTable = Vec22List.create();
  public FloatList stateTable = FloatList.create();
  /**
   * Frame set by setAnimationFrame; update drops it once isFinished reports true.
   */
  public Frame bubble;
  // Nine-patch sprite ids of the health gauge
  public int[] gaugeBackgroundColors = new int[]{
    804610045,
    1460406972,
    888832103
  };
  /**
   * Fill patch ids, drawn at full gauge width over the background patches.
   */
  public int[] gaugeFillColors = new int[]{
    -1036677890,
    1677408209,
    -1390538482
  };

  public static void resetDebugFlags() {
    debugPoints = false;
    debugPath = false;
    debugText = false;
  }

  /**
   * Only construction path shown; it runs initialize, which allocates the fields the other methods
   * dereference.
   */
  public static Worm create(Entity entity, SceneRenderer world) {
    return new Worm().initialize(entity, world);
  }

  /**
   * Copies previous, interpolated and next unit coordinates into the A, B and C anchors.
   */
  public final void loadAnchorPoints() {
    Combatant unit = (Combatant) frame;
    pointAx = unit.getPrevX();
    pointAy = unit.getPrevY();
    pointBx = unit.getInterpX();
    pointBy = unit.getInterpY();
    pointCx = unit.getNextX();
    pointCy = unit.getNextY();
  }

  /**
   * Builds position in steps: raised-tile lift, projection of the anchors, a ballistic or midpoint
   * draw point, tail lift, orientation from travel, then the zoomed head offset.
   */
  public final void updateTail() {
    float aNextX;
    float aNextY;
    float cNextX;
    float cNextY;
    float drawX;
    float drawY;
    Combatant unit = (Combatant) frame;
    // Anchors are copied only on the first call; later calls keep using those values unless
    // initialized is cleared.
    if (!initialized) {
      loadAnchorPoints();
      initialized = true;
    }
    orientation = unit.orientation;
    // Raised anchors are lifted by 40 times this zoom, and the same factor scales the ballistic
    // offset.
    float zoom = getEngine().camera.zoom * 1.6f;
    int unitType = unit.getConfig().capacity;
    // Capacities 8, 5 and 7, and any flying unit, get no tail lift; tailOffset then keeps its
    // previous value and is not added to the draw point.
    if (unitType != 8 && unitType != 5 && unitType != 7 && !unit
      .getController().getState().isFlying()) {
      hasTail = true;
    } else {
      hasTail = false;
    }
    if (hasTail) {
      tailA.assignXY(0.0f, 0.0f);
      tailB.assignXY(0.0f, 0.0f);
      tailC.assignXY(0.0f, 0.0f);

      // Anchor points standing on raised tiles are lifted
      TileMap pathing = HudScreen.getInstance().getMenu().pathing;
      int flags = pathing.getTile((int) pointAx, (int) pointAy).getFlags();
      if ((flags & 4) != 0) {
        tailA.y -= 40.0f * zoom;
      }
      if ((pathing.getTile((int) pointBx, (int) pointBy).getFlags() & 4) != 0) {
        tailB.y -= 40.0f * zoom;
      }
      if ((pathing.getTile((int) pointCx, (int) pointCy).getFlags() & 4) != 0) {
        tailC.y -= 40.0f * zoom;
      }
      // Each tail point becomes the midpoint of two anchor lifts. Example: only A raised gives
      // tailA (0, -20z) and tailB (0, 0); hitRadius 0.5 lerps to tailOffset.y -10z, so bankAngle
      // is 0.25.
      tailA.add(tailB);
      tailB.add(tailC);
      tailA.scale(0.5f);
      tailB.scale(0.5f);
      tailOffset = Vec22.lerp(tailA, tailB, unit.hitRadius);
      bankAngle = MathUtil.absFloat(tailOffset.y / (40.0f * zoom));
    }
    // Converts the tile-coordinate anchors to screen x and y.
    float aFlat = TileGeometry.projectX(pointAx, pointAy);
    float bFlat = TileGeometry.projectX(pointBx, pointBy);
    float cFlat = TileGeometry.projectX(pointCx, pointCy);
    float aDepth = TileGeometry.projectY(pointAx, pointAy);
    float bDepth = TileGeometry.projectY(pointBx, pointBy);
    float cDepth = TileGeometry.projectY(pointCx, pointCy);
    UnitController controller = ((Combatant) frame).getController();
    if (controller.getState().isLaunched()) {
      groundOffset.assignXY(0.0f, 0.0f);
      // Samples the ballistic curve at pathProgress measured in ticks; y is then negated so
      // positive values raise the sprite on screen, like the tile lift.
      groundOffset = Ballistics.velocityAt(controller.getAccelRate(),
        controller.getCurrentSpeed(), pathProgress / GameplayScene.tickInterval
      );
      groundOffset.y = -groundOffset.y;
      groundOffset.scale(zoom);
      aNextX = aFlat;
      aNextY = aDepth;
      cNextX = bFlat;
      cNextY = bDepth;
      drawX = bFlat + groundOffset.x;
      drawY = groundOffset.y + bDepth;
    } else {
      moveTable.clear();
      stateTable.clear();
      pathProgress = 0.0f;
      aNextX = (aFlat + bFlat) * 0.5f;
      aNextY = (aDepth + bDepth) * 0.5f;
      cNextX = (bFlat + cFlat) * 0.5f;
      cNextY = (bDepth + cDepth) * 0.5f;
      drawX = (cNextX - aNextX) * unit.hitRadius + aNextX;
      drawY = (cNextY - aNextY) * unit.hitRadius + aNextY;
    }
    if (hasTail) {
      drawX += tailOffset.x;
      drawY += tailOffset.y;
    }

    // atan2Turns gives the direction in turns, which is wrapped into [0, 1] and split into eighths
    // shifted by two. Example: 0 gives 2, 0.25 gives 4, 0.9 gives 9 % 8 = 1.
    if (controller.getState().isMoving() && !controller.getState().isLaunched()) {
      float segAngle = MathUtil.atan2Turns(cNextY - aNextY, cNextX - aNextX);
      if (segAngle < 0f) {
        segAngle += 1.0f;
      }
      if (segAngle > 1f) {
        segAngle -= 1.0f;
      }
      orientation = ((int) (segAngle * 8.0f) + 2) % 8;
    }
    position.assignXY(drawX, drawY);
    // The head offset is scaled by the same zoom factor as the lift before it is added.
    float spriteScale = getEngine().camera.zoom * 1.6f;
    drawOffset.assign(headOffset);
    drawOffset.scale(spriteScale);
    position.add(drawOffset);
  }

  /**
   * With sprite 1 visible the index cycles 0, 1, 0; if it is hidden the index stays at 0; if
   * sprite 1 is absent nothing changes.
   */
  public final void nextSegment() {
    AnimationSprite spr = pathSet.getSprite(1);
    if (spr != null) {
      int max = spr.visible ? 1 : 0;
      segmentIndex++;
      if (segmentIndex > max) {
        segmentIndex = 0;
      }
    }
  }

  public final Vec22 getCurrentSegment() {
    return segments[segmentIndex];
  }

  public final Vec22 getTarget() {
    return target;
  }

  /**
   * Advances pathSet by dt. Each of segment 0, segment 1 and target takes its sprite's position
   * when that sprite exists and is visible, and falls back to position otherwise; an empty pathSet
   * sends all three to position. The int casts truncate toward zero.
   */
  public final void updateGauges(float dt) {
    if (pathSet.count > 0) {
      pathSet.advance(dt);
      AnimationSprite seg0 = pathSet.getSprite(0);
      AnimationSprite seg1 = pathSet.getSprite(1);
      AnimationSprite targetSpr = pathSet.getSprite(9);
      if (seg0 != null && seg0.visible) {
        setSegmentPosition((int) seg0.posX, (int) seg0.posY, 0);
      } else {
        setSegmentPosition((int) position.x, (int) position.y, 0);
      }
      if (seg1 != null && seg1.visible) {
        setSegmentPosition((int) seg1.posX, (int) seg1.posY, 1);
      } else {
        setSegmentPosition((int) position.x, (int) position.y, 1);
      }
      if (targetSpr != null && targetSpr.visible) {
        setTargetPosition((int) targetSpr.posX, (int) targetSpr.posY);
      } else {
        setTargetPosition((int) position.x, (int) position.y);
      }
    } else {
      setSegmentPosition((int) position.x, (int) position.y, 0);
      setSegmentPosition((int) position.x, (int) position.y, 1);
      setTargetPosition((int) position.x, (int) position.y);
    }
  }

  /**
   * Hides every sprite, then binds one sprite per hurt type to the timeline listener named by
   * spriteNames for that type; a null hurtTypes leaves all sprites hidden and unbound.
   */
  public final void collectSprites(Timeline timeline) {
    Combatant unit = (Combatant) frame;
    pathSet.hideAll();

    if (unit.hurtTypes != null) {
      for (int i = 0; i < unit.hurtTypes.length; i++) {
        timeline.bindListener(BattleState.spriteNames[unit.hurtTypes[i]], pathSet.getSprite(unit.hurtTypes[i]));
      }
    }
  }

  public final void setTargetPosition(int x, int y) {
    target.assignXY(x, y);
  }

  public final void setSegmentPosition(int x, int y, int index) {
    segments[index].assignXY(x, y);
  }

  /**
   * super.init must come first because it sets frame, which the Combatant cast below reads.
   */
  public final Worm initialize(Entity entity, SceneRenderer renderer) {
    super.init(entity, renderer);
    tailA = Vec22.zero();
    tailB = Vec22.zero();
    tailC = Vec22.zero();
    groundOffset = Vec22.zero();
    headOffset = Vec22.zero();
    tailScale = Vec22.zero();
    position.assignXY(
      TileGeometry.gridX(entity.x, entity.y, 0, 0),
      TileGeometry.gridY(entity.x, entity.y, 0, 0)
    );
    Combatant unit = (Combatant) this.frame;
    int unitType = unit.getConfig().capacity;
    // Capacities 13 and 14 get a fixed vertical head offset; other units get one of four offset
    // and sort-term presets.
    if (unitType == 13 || unitType == 14) {
      headOffset.y = TileMap.scrollY;
    } else {
      // Cases 0 to 3 are handled; any other value leaves headOffset and tailScale at zero.
      switch (LaggedFibonacciRandom.nextIntInRange(0, 4)) {
        case 0:
          headOffset.x = 0.0f;
          headOffset.y = 0.0f;
          tailScale.x = 0.0f;
          tailScale.y = 0.0f;
          break;
        case 1:
          headOffset.x = 0.0f;
          headOffset.y = TileMap.originY;
          tailScale.x = 1.0f;
          tailScale.y = 1.0f;
          break;
        case 2:
          headOffset.x = -TileMap.scrollX;
          headOffset.y = TileMap.scrollY;
          tailScale.x = 0.0f;
          tailScale.y = 1.0f;
          break;
        case 3:
          headOffset.x = TileMap.scrollX;
          headOffset.y = TileMap.scrollY;
          tailScale.x = 1.0f;
          tailScale.y = 0.0f;
          break;
      }
    }

    if (unitType == 8) {
      effectId = -1642102362;
    }

    drawOffset = Vec22.zero();
    pathSet = BattleState.create(unit.hurtTypes);
    segmentIndex = 0;
    segments = new Vec22[segmentCount];
    for (int i = 0; i < segmentCount; i++) {
      segments[i] = Vec22.zero();
    }
    // A unit with juggle 0 keeps the first background patch set; any other value gets the second.
    if (unit.juggle == 0) {
      gaugeBackgroundColors = new int[]{
        804610045,
        1460406972,
        888832103
      };
    } else {
      gaugeBackgroundColors = new int[]{
        -1477481967,
        -210437531,
        -1647430655
      };
    }

    totalWidth = SpriteManager.getWidth(gaugeBackgroundColors[0])
      + SpriteManager.getWidth(gaugeBackgroundColors[1])
      + SpriteManager.getWidth(gaugeBackgroundColors[2]) * 3.0f;
    barHeight = SpriteManager.getHeight(gaugeBackgroundColors[1]) * 0.36f;
    // Runs last because collectSprites needs pathSet; force starts the idle timeline even though
    // nothing has played yet.
    setAnimation(0, -1, true);
    return this;
  }

  /**
   * Kind 0 plays sfxTertiary and kind 1 plays sfxPrimary, both looping; kind 2 plays sfxSecondary,
   * looping only for capacity 13 or 14; any other kind keeps currentAnim. A dir of -1 keeps the
   * current orientation.
   */
  public final void setAnimation(int kind, int dir, boolean force) {
    boolean loop = false;
    Combatant unit = (Combatant) frame;
    switch (kind) {
      case 0:
        loop = true;
        currentAnim = unit.sfxTertiary;
        break;
      case 1:
        loop = true;
        currentAnim = unit.sfxPrimary;
        break;
      case 2:
        loop = unit.getConfig().capacity == 13 || unit.getConfig().capacity == 14;
        currentAnim = unit.sfxSecondary;
        break;
      default:
        loop = true;
        break;
    }

    if (currentAnim != null) {
      if (dir == -1) {
        orientation = MathUtils.wrapIndex(orientation, 0, currentAnim.getCount() - 1);
      } else {
        orientation = MathUtils.wrapIndex(dir, 0, currentAnim.getCount() - 1);
      }
      // Restarts only a timeline with a driver, and only when forced or when the timeline or
      // orientation changed, so per-frame calls do not reset playback.
      if (currentAnim != null && currentAnim.hasDriver() &&
        (force || lastAnim != currentAnim || lastOrientation != orientation)) {
        currentAnim.playIndexReversed(orientation, loop);
        // Sprite bindings depend only on the timeline, so a change of orientation alone keeps
        // them.
        if (lastAnim != currentAnim) {
          collectSprites(currentAnim);
        }
        lastOrientation = orientation;
        lastAnim = currentAnim;
        // Resetting this re-arms the single attack sound in update.
        elapsedTime = 0.0f;
      }
    }
  }

  public final AnimationSprite getPart(int index) {
    return pathSet.getSprite(index);
  }

  /**
   * Puts an effect of the given type at target, mapped through the secondary layer's camera; for
   * capacity 8 it also destroys the running attack effect.
   */
  public final void hitTile(int bubbleType) {
    Vec22 target = getTarget();
    Vec22 projected = GameScene.getInstance().getSecondaryLayer().applyCameraFlag(target, false);
    // Rounds half away from zero: 2.5 gives 3, -2.5 gives -3 and 2.4 gives 2.
    int tx = projected.x >= 0.0f ? (int) (projected.x + 0.5) : (int) (projected.x - 0.5);
    int ty = projected.y >= 0.0f ? (int) (projected.y + 0.5) : (int) (projected.y - 0.5);
    HudScreen.getInstance().getMenu().addEffect(tx, ty, 0, bubbleType, 0);
    Combatant unit = (Combatant) frame;
    if (unit.getConfig().capacity == 8 && effectHandle != null) {
      Simulation.getInstance().destroy(effectHandle);
      effectHandle = null;
    }
  }

  /**
   * Holds the frame as the bubble, which update drops once it has finished.
   */
  public final void setAnimationFrame(Frame frame) {
    bubble = frame;
  }

  /**
   * Order: drop a finished bubble, advance the launch, scale dt, update the base, choose and
   * advance the animation, place the unit and gauges, handle attack sound and effect, then refresh
   * the sort key.
   */
  @Override
  public void update(float dt) {
    Combatant combatantData = (Combatant) frame;
    UnitController controller = ((Combatant) frame).getController();
    UnitFlags states = controller.getState();
    if (bubble != null && bubble.isFinished()) {
      bubble = null;
    }
    if (states.isLaunched()) {
      // Uses the unscaled dt, so launch time does not depend on pathStep or pathSpeed.
      pathProgress = MathUtil.clamp(pathProgress + dt, 0.0f, controller.getMoveDistance());
    }
    // Outside attacks, dt is scaled by pathStep / pathSpeed for everything below; for example
    // pathStep 1 and pathSpeed 2 halve animation speed.
    if (!states.isAttacking()) {
      dt *= combatantData.pathStep / combatantData.pathSpeed;
    }
    super.update(dt);
    int mode = HudScreen.getInstance().getState().viewMode;
    if (combatantData.getController().getState().isFlying()) {
      int flippedMode = mode ^ 1;
    }

    // Phase 6 pauses the current animation; any later phase resumes a paused one before choosing a
    // new animation.
    if (HudScreen.getInstance().getState().getPhase() == 6) {
      if (currentAnim != null) {
        currentAnim.pause();
      }
    } else {
      if (currentAnim != null && currentAnim.paused) {
        currentAnim.resume();
      }

      // During attacks the attack timeline is left running. Otherwise, in priority order:
      // interacting 13 or 14 plays kind 2, moving plays kind 1, interacting or standing plays idle
      // (or primary paused when there is no idle), and any other state pauses.
      if (!states.isAttacking()) {
        if (states.isInteracting() && combatantData.getConfig().capacity == 13 ||
          states.isInteracting() && combatantData.getConfig().capacity == 14) {
          setAnimation(2, -1, false);
        } else if (states.isMoving()) {
          setAnimation(1, -1, false);
        } else if (states.isInteracting() || states.isStanding()) {
          if (combatantData.sfxTertiary != null) {
            setAnimation(0, -1, false);
          } else {
            setAnimation(1, -1, false);
            currentAnim.pause();
          }
        } else {
          if (currentAnim != null) {
            currentAnim.pause();
          }
        }
      }
    }
    // Units other than 13 and 14 freeze while launched or at a waypoint, and the walk timeline
    // freezes whenever the unit is not moving.
    if (currentAnim != null) {
      if (combatantData.getConfig().capacity != 13 && combatantData.getConfig().capacity != 14) {
        if (states.isLaunched() || states.isAtWaypoint()) {
          currentAnim.pause();
        }
      }
      if (currentAnim == combatantData.sfxPrimary && !states.isMoving()) {
        currentAnim.pause();
      }
      if (currentAnim != null) {
        currentAnim.advance(dt);
      }
    }
    // Placement runs after the animation has advanced, and gauges follow so they read the new
    // position.
    updateTail();
    updateGauges(dt);
    if (states.isAttacking()) {
      // The attack sound fires only on the frame where elapsedTime first reaches gravityScale *
      // tickInterval. Example: threshold 0.3, elapsed 0.28 plus dt 0.05 gives one sound.
      // setAnimation resets elapsedTime when the attack animation restarts, so there is one sound
      // per restart. sfxIds and attackSoundIds must not be empty.
      boolean playedSound = elapsedTime < combatantData.gravityScale * GameplayScene.tickInterval;
      elapsedTime += dt;
      if (elapsedTime >= combatantData.gravityScale * GameplayScene.tickInterval && playedSound) {
        if (LaggedFibonacciRandom.nextFloat() < 0.09f) {
          HudScreen.getInstance().getMenu().soundSystem.playSound(
            combatantData.sfxIds[LaggedFibonacciRandom.nextIntInRange(0, combatantData.sfxIds.length)],
            combatantData.moveKind);
        } else {
          HudScreen.getInstance().getMenu().soundSystem.playSound(
            combatantData.attackSoundIds[LaggedFibonacciRandom.nextIntInRange(0, combatantData.attackSoundIds.length)],
            combatantData.moveKind);
        }
      }

      // Spawns at most one effect per attack, picking the id from the eight orientations; an
      // orientation outside 0 to 7 keeps the previous id.
      if (effectId != 0 && effectHandle == null) {
        switch (orientation) {
          case 0:
            effectId = 164452398;
            break;
          case 1:
            effectId = 141269509;
            break;
          case 2:
            effectId = -1642102362;
            break;
          case 3:
            effectId = -150473191;
            break;
          case 4:
            effectId = 1791702263;
            break;
          case 5:
            effectId = 79595345;
            break;
          case 6:
            effectId = 1839657198;
            break;
          case 7:
            effectId = -70063283;
            break;
        }
        effectHandle = GameScreen.graphics.spawn(effectId, null);
        Simulation.getInstance().add(effectHandle);
      }
    } else {
      // Leaving the attack state destroys the effect, so the next attack spawns a fresh one.
      if (effectHandle != null) {
        Simulation.getInstance().destroy(effectHandle);
        effectHandle = null;
      }
    }
    computeSortKey();
  }

  @Override
  public void render() {
    Combatant unit = (Combatant) frame;
    UnitFlags states = unit.getController().getState();
    super.render();
    float zoom = getEngine().camera.zoom * 1.6f;
    if (effectHandle != null) {
      // The effect follows the active segment point each frame.
      effectHandle.offset = effectHandle.offset.set(Vector3.of(segments[segmentIndex].x, segments[segmentIndex].y, 0.0f));
      effectHandle.render();
    }
    // Each unit effect saves its state before the draw and restores it afterwards in reverse
    // order.
    if (!states.isDead() && !states.isHidden()) {
      for (int i = 0; i < unit.getEffectCount(); i++) {
        unit.getEffect(i).saveState();
      }
      if (currentAnim != null) {
        // Lift enlarges the sprite: bankAngle 0.25 draws at 1.05 times zoom.
        currentAnim.draw(position.x, position.y, zoom + bankAngle * 0.2f * zoom, 1.0f, 0.0f, false);
      }
      for (int i = unit.getEffectCount(); --i >= 0; ) {
        unit.getEffect(i).restoreState();
      }
    }
    if (!unit.getController().getState().isDead()) {
      if (!states.isDead()) {
        // The path array holds x, y pairs, so length >> 1 is the tile count; each tile but the
        // last is outlined and sampled at seven points, and the last tile is outlined with another
        // colour value.
        if (debugPath) {
          if (unit.getAnimator().getPath() != null) {
            int[] tiles = unit.getAnimator().getPath();
            if (tiles != null && tiles.length > 0) {
              for (int i = 0; i < (tiles.length >> 1) - 1; i++) {
                Vec22 samplePt = unit.getAnimator().interpolate(i, i + 1, 0.0f);
                float lastX = TileGeometry.projectX(samplePt.x, samplePt.y);
                float lastY = TileGeometry.projectY(samplePt.x, samplePt.y);
                TileGeometry.drawTileOutline(tiles[i << 1], tiles[(i << 1) + 1], 11184810, 1.0f);
                for (int j = 1; j < 8; j++) {
                  float p = 1.0f / j;
                  Vec22 point = unit.getAnimator().interpolate(i, i + 1, p);
                  float x = TileGeometry.projectX(point.x, point.y);
                  float y = TileGeometry.projectY(point.x, point.y);
                  Screen.drawLine(x, y, lastX, lastY);
                  lastX = x;
                  lastY = y;
                }
              }
              TileGeometry.drawTileOutline(tiles[tiles.length - 2], tiles[tiles.length - 1], 16777215, 1.0f);
            }
          }
        }
      }
      // Draws the outer and inner attack ranges as arcs around the unit's tile center.
      if (debugPoints) {
        if (!unit.getController().getState().isDead()) {
          float ox = TileGeometry.centerX(frame);
          float oy = TileGeometry.centerY(frame);
          TileGeometry.drawArc(ox, oy, ((Combatant) frame).attackRange, 16776960, -1);
          TileGeometry.drawArc(ox, oy, ((Combatant) frame).attackRangeInner, 16711680, -1);
        }
      }
      if (debugText) {
        float x = position.x;
        float y = position.y;

        float scale = 0.75f;
        int fontId = -1477756355;

        // Labels stack upward from position, each one raising y by three quarters of the font's
        // line height.
        float spacing = FontLookup.measure(fontId).lineHeight * scale;

        if (unit.getController() instanceof AttackBehavior) {
          FontLookup.drawText(fontId, StringUtils.concat("Ub ", NumberFormat.format(HudScreen.getInstance().getMenu().getOrders().getSize())), x, y, 0.5f * scale, 0.5f * scale, 0.0f, 1.0f, 0, -1, 0, 3);
          y -= spacing;
          FontLookup.drawText(fontId, StringUtils.concat("Us ", NumberFormat.format(((AttackBehavior) unit.getController()).candidateList.getSize())), x, y, 0.5f * scale, 0.5f * scale, 0.0f, 1.0f, 0, -1, 0, 3);
          y -= spacing;
          if (unit.hasValidTarget()) {
            Screen.drawLine(position.x, position.y,
              TileGeometry.gridX(unit.getTarget().x, unit.getTarget().y, 0, 0),
              TileGeometry.gridY(unit.getTarget().x, unit.getTarget().y, 0, 0));
          }
        }
        if (unit.getController().getState().isMoving()) {
          FontLookup.drawText(fontId, "T", x, y, scale, scale, 0.0f, 1.0f, 0, -1, 0, 3);
          y -= spacing;
        }
        if (unit.getController().getState().isInteracting()) {
          FontLookup.drawText(fontId, "I", x, y, scale, scale, 0.0f, 1.0f, 0, -1, 0, 3);
          y -= spacing;
          float xx1 = TileGeometry.projectX(unit.lastX, unit.lastY);
          float yy1 = TileGeometry.projectY(unit.lastX, unit.lastY);
          float xx2 = TileGeometry.projectX(unit.targetX, unit.targetY);
          float yy2 = TileGeometry.projectY(unit.targetX, unit.targetY);
          Screen.drawLine(xx1, yy1, xx2, yy2);
        }
        if (unit.getController().getState().isAttackDelayed()) {
          FontLookup.drawText(fontId, "AD", x, y, scale, scale, 0.0f, 1.0f, 0, -1, 0, 3);
          y -= spacing;
        }
        if (unit.getController().getState().isStanding()) {
          FontLookup.drawText(fontId, "S", x, y, scale, scale, 0.0f, 1.0f, 0, -1, 0, 3);
          y -= spacing;
        }
        if (unit.getController().getState().isUnderAttack()) {
          FontLookup.drawText(fontId, "UA", x, y, scale, scale, 0.0f, 1.0f, 0, -1, 0, 3);
          y -= spacing;
        }
        if (unit.getController().getState().isAttacking()) {
          FontLookup.drawText(fontId, "A", x, y, scale, scale, 0.0f, 1.0f, 0, -1, 0, 3);
          y -= spacing;
          float sx = unit.lastX;
          float sy = unit.lastY;
          float tx = unit.targetX;
          float ty = unit.targetY;
          Screen.drawLine(sx, sy, tx, ty);
        }
        if (unit.getController().getState().isHolding()) {
          FontLookup.drawText(fontId, "HD", x, y, scale, scale, 0.0f, 1.0f, 0, -1, 0, 3);
          y -= spacing;
        }
        if (unit.getController().getState().isReadyToAttack()) {
          FontLookup.drawText(fontId, "RA", x, y, scale, scale, 0.0f, 1.0f, 0, -1, 0, 3);
          y -= spacing;
        }
        if (unit.getController().getState().isBlocked()) {
          FontLookup.drawText(fontId, "B", x, y, scale, scale, 0.0f, 1.0f, 0, -1, 0, 3);
          y -= spacing;
        }
        if (unit.getController().getState().isAtWaypoint()) {
          FontLookup.drawText(fontId, "WP", x, y, scale, scale, 0.0f, 1.0f, 0, -1, 0, 3);
          y -= spacing;
        }
        if (unit.getController().getState().isDead()) {
          FontLookup.drawText(fontId, "DEAD", x, y, scale, scale, 0.0f, 1.0f, 0, -1, 0, 3);
          y -= spacing;
        }
        if (unit.hasValidTarget()) {
          FontLookup.drawText(fontId, "HT", x, y, scale, scale, 0.0f, 1.0f, 0, -1, 0, 3);
          TileGeometry.drawTileOutline(unit.getTarget().x, unit.getTarget().y, 16776960, 1.0f);
          y -= spacing;
        }
      }
    }
  }

  @Override
  public void renderSecondary() {
    super.renderSecondary();
  }

  @Override
  public void postUpdate() {
    Combatant unit = (Combatant) frame;
    UnitFlags states = unit.getController().getState();
    float zoom = getEngine().camera.zoom * 1.6f;
    // The ground sprite is drawn with the tail lift and the vertical ballistic offset removed, so
    // it stays on the ground while the body is lifted.
    if (!states.isDead() && !states.isHidden()) {
      float drawX = position.x;
      float drawY = position.y;
      drawX -= tailOffset.x;
      drawY -= tailOffset.y;
      drawY -= groundOffset.y;
      SpriteManager.drawSprite(1053039451, drawX, drawY, false, 0.0f, 1.0f, zoom, zoom);
    }
  }

  /**
   * The gauge shows while the unit is damaged but alive, or while it is under attack and not dead.
   */
  @Override
  public void renderPrimary() {
    Combatant unit = (Combatant) frame;
    if (unit.health < unit.maxHealth && unit.health > 0 || unit
      .getController().getState().isUnderAttack() && !unit.getController().getState().isDead()) {
      float zoom = getEngine().camera.zoom;
      // Example: health 30 of 120 gives 0.25.
      float ratio = (float) unit.health / unit.maxHealth;
      // Height of the gauge above the unit, by unit type
      float barLift = barHeight * 7.0f;
      switch (unit.getConfig().capacity) {
        case 3:
          barLift = barHeight * 9.0f;
          break;
        case 5:
          barLift = barHeight * 20.0f;
          break;
        case 6:
          barLift = barHeight * 12.0f;
          break;
        case 8:
          barLift = barHeight * 20.0f;
          break;
      }
      // The gauge uses the plain camera zoom, without the 1.6 factor used for the body.
      float barY = barLift * zoom;
      // The background patches span ratio of the full width, starting at the gauge's left edge,
      // centered on position.x.
      NinePatchRenderer.drawPatchHorizontal(
        gaugeBackgroundColors,
        position.x - totalWidth * 0.5f * zoom,
        position.y - barY,
        ratio * (totalWidth * zoom),
        barHeight * zoom,
        true,
        1.0f
      );
      NinePatchRenderer.drawPatchHorizontal(
        gaugeFillColors,
        position.x - totalWidth * 0.5f * zoom,
        position.y - barY,
        totalWidth * zoom,
        barHeight * zoom,
        true,
        1.0f
      );
    }
    super.renderPrimary();
  }

  /**
   * Depth follows the unlifted ground y, so jumping or raised units sort like they stand on the
   * ground; when hovered, or when position is null, it returns Integer.MAX_VALUE.
   */
  @Override
  public int computeDepth() {
    return !hovered && position != null
      ? (int) (position.y - tailOffset.y - groundOffset.y)
      : Integer.MAX_VALUE;
  }

  @Override
  public float computeSortKey() {
    float rangeSize = tailScale.x;
    float rangeMax = tailScale.y;
    // Lift as a fraction of TileMap.originY, so raising a unit by originY adds one to the key.
    float xRatio = (-tailOffset.y - groundOffset.y) / TileMap.originY;
    // Half of each scale comes from truncating to int and shifting, so scaleX 5.9 contributes 2.
    sortKey = rangeSize + getSprite().x + ((int) getSprite().getScaleX() >> 1)
      + (rangeMax + xRatio + getSprite().y) + ((int) getSprite().getScaleY() >> 1);
    return sortKey;
  }

  @Override
  public float getSortKey() {
    return sortKey;
  }

}
