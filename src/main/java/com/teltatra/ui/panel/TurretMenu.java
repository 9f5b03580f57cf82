/*
 * Renders a turret's Banner and animates its aim and recoil. update turns the turret's locked
 * angle toward its display angle, rounds it to an orientation and picks the sprite timeline from
 * it and from the attack state, with separate rules per building type. setupRecoil starts a short
 * recoil offset along the aim line that update shrinks over time, and render applies it to the
 * slot-8 sprite. renderPrimary draws range sprites when selected and, under the static debugMode
 * flag, range arcs, crosses and the behavior label.
 */
package com.teltatra.ui.panel;

import com.teltatra.engine.ConfigValues;
import com.teltatra.engine.Vec22;
import com.teltatra.engine.SceneRenderer;
import com.teltatra.animation.Timeline;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.a.view.unit.AnimationSprite;
import com.teltatra.a.view.unit.UnitView;
import com.teltatra.a.view.unit.Worm;
import com.teltatra.ai.behavior.Turret;
import com.teltatra.a.j.h.pathing.TileGeometry;
import com.teltatra.app.util.MathUtils;
import com.teltatra.app.util.NinePatchRenderer;
import com.teltatra.app.util.TextUtil;
import com.teltatra.collections.FontLookup;
import com.teltatra.collections.SpriteManager;
import com.teltatra.unit.Banner;
import com.teltatra.unit.Combatant;
import com.teltatra.unit.ItemDefinition;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.Screen;
import com.teltatra.rfnative.rflib.StringUtil;

public class TurretMenu extends UnitView {
  /**
   * Static, so it applies to every TurretMenu until resetDebugFlag clears it.
   */
  public static boolean debugMode;
  public Vec22 aimState = Vec22.zero();
  public int fireCounter = 0;
  public int pendingShots = 0;
  public float recoilTimer = 0.0f;
  public float recoilX = 0.0f;
  public float recoilY = 0.0f;
  /**
   * Recoil length scales with ConfigValues.uiScale.
   */
  public float recoilDistance = 40 * ConfigValues.uiScale;

  public static void resetDebugFlag() {
    debugMode = false;
  }

  public static TurretMenu create(Banner boss, SceneRenderer viewDependencies) {
    return new TurretMenu().configure(boss, viewDependencies);
  }

  public final void setupRecoil() {
    Banner banner = (Banner) getSprite();
    // Recoil applies only when a slot-8 sprite exists; otherwise building types 15 and 16 are
    // drawn at half scale.
    if (slots.getSprite(8) != null) {
      recoilTimer = 0.25f;
      Turret turret = (Turret) banner.getRenderedUnit();
      // displayAngle over getSteps is a fraction of a turn, so the offset lies along the aim
      // line, away from the target.
      recoilX = -MathUtil.sinTurnsFloat(turret.displayAngle / turret.getSteps()) * recoilDistance;
      recoilY = MathUtil.cosTurnsFloat(turret.displayAngle / turret.getSteps()) * recoilDistance;
    } else if (banner.getDef().buildingType == 15 || banner.getDef().buildingType == 16) {
      sprites.scale(.5f, .5f);
    }
  }

  public final TurretMenu configure(Banner banner, SceneRenderer viewDependencies) {
    super.initWith(banner, viewDependencies);
    return this;
  }

  @Override
  public void update(float delta) {
    Banner banner = ((Banner) getSprite());
    Turret turret = (Turret) banner.getRenderedUnit();

    // A destroyed or destroy-requested banner is left untouched, so recoil and animation freeze
    // there.
    if (!banner.destroyed && !banner.isDestroyRequested()) {

      if (recoilTimer > 0) {
        recoilTimer -= delta;
        // The offset shrinks with the remaining time; with 0.125 left the factor is 0.25, so a
        // quarter of recoilDistance remains.
        float factor = (recoilTimer / .5f);
        recoilY = MathUtil.cosTurnsFloat(turret.displayAngle / turret.getSteps()) * recoilDistance * factor;
        recoilX = -MathUtil.sinTurnsFloat(turret.displayAngle / turret.getSteps()) * recoilDistance * factor;
      } else {
        recoilTimer = 0f;
        recoilX = 0f;
        recoilY = 0f;
      }

      // Slot ids and the effect are attached on the first live update rather than in configure.
      if (!initialized) {
        setSlotIds(turret.hurtTypes);
        attachEffect(banner.getSprite());
        initialized = true;
      }
      Combatant target = turret.getTarget();
      if (target != null && target.health > 0) {
        turret.onTarget(target);
      }

      // The locked angle moves toward the display angle over delta, and orientation is its rounded
      // step index.
      turret.lockedAngle = turret.rotateToward(turret.lockedAngle, turret.displayAngle, delta);
      int orientation = TextUtil.roundToInt(turret.lockedAngle);
      ItemDefinition def = banner.getDef();

      super.update(delta);

      // Building type 18 gets no timeline changes here.
      if (def.buildingType != 18) {
        Timeline animation = banner.getSprite();

        // Choose the turret sprite timeline.
        if (def.buildingType != 17) {
          // A new frame is chosen only when the orientation changes, and the count check avoids
          // indexing an empty timeline.
          if (orientation != turret.prevOrientation) {
            if (animation.getCount() > 0) {
              animation.playIndex(MathUtils.wrapIndex(orientation, 0, animation.getCount() - 1));
            }
            turret.prevOrientation = orientation;
          }
          if (banner.getBehavior().getState().isAttacking()) {
            animation.resume();
          } else {
            animation.pause();
          }
        } else {
          if (!turret.getBehavior().getState().isAttacking()) {
            // When not attacking, index 1 plays on gaining a target and index 2 on losing one; no
            // change otherwise.
            if (turret.hasValidTarget() && !turret.hasPrevTarget()) {
              animation.playIndex(1);
            } else if (!turret.hasValidTarget() && turret.hasPrevTarget()) {
              animation.playIndex(2);
            }
          } else {
            // While attacking, the half of the step range picks the clip: with 16 steps,
            // orientation 7 plays 2, 9 plays 1, and 8 keeps the current clip.
            if (orientation < (turret.getSteps() / 2) && animation.currentIndex != 2) {
              animation.playIndex(2);
            } else if (orientation > (turret.getSteps() / 2) && animation.currentIndex != 1) {
              animation.playIndex(1);
            }
          }
        }
      }
    }
  }

  @Override
  public void render() {
    Banner banner = (Banner) getSprite();
    float scale = getEngine().camera.zoom;

    super.render();
    // The recoiling slot-8 sprite is drawn only while the banner has health and the sprite has a
    // nonzero layer.
    if (banner.getHealth() > 0) {
      AnimationSprite sp = slots.getSprite(8);

      if (sp != null && sp.layer != 0) {
        // The recoil offset is multiplied by the zoom, so its screen length tracks the camera.
        NinePatchRenderer.drawTransformed(sp.layer, sp.posX + (recoilX * scale), sp.posY + (recoilY * scale), sp.tintR, sp.tintG, false,
            sp.depth, getAlphaFactor(), sp.scaleX, sp.scaleY);
      }
    }
  }

  @Override
  public void renderPrimary() {
    Turret turret = (Turret) ((Banner) getSprite()).getRenderedUnit();
    float scale = getEngine().camera.zoom;
    BattleScene state = HudScreen.getInstance().getState();

    // The check reads as (selected and this is the scene's selected sprite) or (debugMode and the
    // behavior is not hidden).
    if (selected && getSprite() == state.getSelected() || debugMode && !turret.getBehavior().getState().isHidden()) {
      float cx = TileGeometry.centerX(turret);
      float cy = TileGeometry.centerY(turret);

      if (selected) {
        float x = TileGeometry.projectX(cx, cy);
        float y = TileGeometry.projectY(cx, cy);
        // Each range sprite scales by range times 0.32; for example, an attackRange of 10 gives
        // 3.2 times the zoom.
        float texScaleY = turret.attackRange * 0.2f * 1.6f;
        float texScaleX = turret.attackRangeInner * 0.2f * 1.6f;
        SpriteManager.drawSprite(695870402, x, y, false, 0f, .5f, scale * texScaleY, texScaleY * scale);
        SpriteManager.drawSprite(814948442, x, y, false, 0f, .5f, scale * texScaleX, scale * texScaleX);
      }

      // debug overlay: ranges, muzzle, anchor, target and behavior label
      if (debugMode) {
        TileGeometry.drawArc(cx, cy, turret.attackRangeInner, 0xffff00, -1);
        TileGeometry.drawArc(cx, cy, turret.attackRange, 0xff0000, -1);
        Screen.drawCross(turret.getMuzzlePosition().x, turret.getMuzzlePosition().y, 10f);
        Screen.drawCross(getSlot(0).x, getSlot(0).y, 10f);

        if (turret.hasValidTarget()) {
          // The target's cell is cast to Worm and may be null, so the cross is drawn only when it
          // exists.
          Worm target = (Worm) turret.getTarget().cell;
          if (target != null) {
            Screen.drawCross(target.position.x, target.position.y, 10f);
          }
        }
        FontLookup.drawText(-1477756355, StringUtil.toText(turret.getBehavior().label),
            getScreenX(),
            getScreenY(), 0.5f, 0.5f, 0f, 1f, 0, -1, 0,
            3);

        float width = FontLookup.getFont(-1477756355).lineHeight * 0.5f;
      }
    }

    super.renderPrimary();
  }
}
