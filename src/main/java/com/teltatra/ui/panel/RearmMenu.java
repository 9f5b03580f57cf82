/*
 * Draws and drives a rearm unit's view over a TimedAction. configure loads an optional spriter
 * animation and effect id from the action's config, and activateEffect starts both; update then
 * advances the animation, and render draws it plus a fresh effect position each frame. render and
 * preUpdate pick when the base view draws from the scene's attackType, the action's countdown and
 * completion flags and its building type. setSelected rebuilds the rearm and rearm-all buttons,
 * and their titles show resource status. A static debugMode flag is shared by every instance and
 * adds range arcs.
 */
package com.teltatra.ui.panel;

import com.teltatra.engine.SceneRenderer;
import com.teltatra.animation.Timeline;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.SpriterCache;
import com.teltatra.ui.binding.TitledButtonBinding;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.view.unit.UnitView;
import com.teltatra.a.j.h.pathing.TileGeometry;
import com.teltatra.app.util.TitledButtonBindingLoader;
import com.teltatra.collections.PlacedUnitList;
import com.teltatra.collections.SpriteManager;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.math2.Vector3;
import com.teltatra.motion.Frame;
import com.teltatra.motion.Simulation;
import com.teltatra.unit.ActionConfig;
import com.teltatra.unit.TimedAction;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class RearmMenu extends UnitView {
  /**
   * Static, so turning it on affects every RearmMenu; resetDebugFlag turns it off for all of them.
   */
  public static boolean debugMode;
  public TitledButtonBinding rearmBinding;
  public TitledButtonBinding rearmAllBinding;
  public Timeline animation = null;
  public Frame effect = null;
  /**
   * 0 means no effect, so activateEffect skips spawning one.
   */
  public int effectId = 0;
  /**
   * Set only by activateEffect; it gates advancing the animation in update and drawing the
   * animation and effect in render.
   */
  public boolean active = false;

  public static void resetDebugFlag() {
    debugMode = false;
  }

  public static RearmMenu create(TimedAction dAction, SceneRenderer viewDependencies) {
    return new RearmMenu().configure(dAction, viewDependencies);
  }

  /**
   * The inner arc uses the config's damage value as its radius and the outer arc uses the loaded
   * sprite's range, both centred on the tile.
   */
  public final void drawRanges() {
    float x = TileGeometry.centerX(getSprite());
    float y = TileGeometry.centerY(getSprite());

    setColor(16776960);
    TileGeometry.drawArc(x, y, getRearmUnit().getConfig().damage, 16776960, -1);
    TileGeometry.drawArc(x, y, getRearmUnit().loadSprite().range, 16711680, -1);
  }

  public final void drawDebugExtras() {}

  public final TimedAction getRearmUnit() {
    return ((TimedAction) getSprite());
  }

  public final void activateEffect() {
    active = true;
    if (animation != null) {
      // Index 1 is played when the effect starts, and update advances it only while active is
      // true.
      animation.playIndex(1);
    }
    if (effectId != 0) {
      effect = GameScreen.graphics.spawnEffect(effectId, (Object) null);
      // The frame is added to Simulation so it runs there, while render repositions and draws it.
      Simulation.getInstance().add(effect);
    }
  }

  public final RearmMenu configure(TimedAction dAction, SceneRenderer viewDependencies) {
    super.initWith(dAction, viewDependencies);
    ActionConfig config = dAction.getConfig();
    if (config.cooldown != 0) {
      // Zero in either config field means no animation or no effect.
      animation = SpriterCache.loadSpriter(config.cooldown);
    }
    if (config.speed != 0) {
      effectId = config.speed;
    }
    return this;
  }

  @Override
  public void update(float dt) {
    if (active && animation != null) {
      animation.advance(dt);
    }
    super.update(dt);
  }

  @Override
  public void render() {
    TimedAction rearm = getRearmUnit();

    if (debugMode) {
      drawRanges();
    }

    if (hovered) {
      drawAura();

      // Building type 23 draws its base view only while hovered (or from preUpdate), never through
      // the general condition below.
      if (rearm.getConfig().buildingType == 23) {
        super.render();
      }
    }

    // Other types draw the base view when attackType is 0, or when the action is counting down,
    // completed or in state 2.
    if ((HudScreen.getInstance().getState().attackType == 0) || (rearm.countingDown) || (rearm.completed) || (rearm.state == 2)) {
      if (rearm.getConfig().buildingType != 23) {
        super.render();
      }
    }

    if (active) {
      float scale = getEngine().camera.zoom;
      if (animation != null) {
        // The animation is drawn at 1.6 times the camera zoom.
        animation.draw(getScreenX(), getScreenY(), scale * 1.6f, 1f, 0f, false);
      }
      if (effect != null) {
        // The effect offset is recomputed every frame from the unit's grid position, so it follows
        // the unit.
        effect.offset = effect.offset.set(Vector3.of
            (TileGeometry.gridX(rearm.x, rearm.y, 1, 1),
            TileGeometry.gridY(rearm.x, rearm.y, 1, 1), 0f));
        effect.render();
      }
    }

    if (selected) {
      float scale = getEngine().camera.zoom;
      float px = TileGeometry.centerX(getRearmUnit());
      float py = TileGeometry.centerY(getRearmUnit());
      float x = TileGeometry.projectX(px, py);
      float y = TileGeometry.projectY(px, py);
      // The selection sprite scales with damage; for example, damage 10 gives 2 times the zoom.
      float effectScale = (rearm.getConfig().damage) * .2f;
      SpriteManager.drawSprite(814948442, x, y, false, 0f, .5f, scale * effectScale, scale * effectScale);
    }

    if (debugMode) {
      drawDebugExtras();
    }
  }

  @Override
  public void preUpdate() {
    // Mirrors the render condition without the state-2 case, and building type 23 also gets a base
    // render here.
    if (HudScreen.getInstance().getState().attackType == 0 || ((TimedAction)getSprite()).countingDown || ((TimedAction)getSprite()).completed) {
      super.preUpdate();
      if (((TimedAction)getSprite()).getConfig().buildingType == 23) {
        super.render();
      }

    }

  }

  @Override
  public void renderSecondary() {
    super.renderSecondary();
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    TimedAction rearm = getRearmUnit();
    ActionConfig config = rearm.getConfig();

    // Both bindings are reloaded on every selection change, and the rearm button is enabled only
    // when this action is stopped.
    rearmBinding = TitledButtonBindingLoader.load("RearmBinding");
    rearmBinding.setDisabled(!rearm.stoppedFlag);
    rearmBinding.setTitle(StringTableAccess.lookupString(762117164));
    // %%1 is filled only when both rewards and costs have a first entry; otherwise the placeholder
    // text remains.
    if (config.rewards != null && config.costs != null && config.rewards.length > 0 && config.costs.length > 0) {
      rearmBinding.setTitle(
          StringUtils.replace(
              rearmBinding.getTitle(),
              "%%1",
              GameScreen.getInstance().hud.getResourceStatus(
                  null,
                  config.rewards[0],
                  config.costs[0], -1)));
    }

    rearmAllBinding = TitledButtonBindingLoader.load("RearmAllBinding");
    rearmAllBinding.setTitle(StringTableAccess.lookupString(-837874858));
    PlacedUnitList others = HudScreen.getInstance().getMenu().worldAgents;
    int total = 0;
    // Sums the first reward of every stopped TimedAction in the world, including this one; for
    // example, stopped actions with rewards 50 and 30 give 80.
    for (int i = 0; i < others.getSize(); i++) {
      if (others.get(i) instanceof TimedAction) {
        TimedAction rearm2 = (TimedAction) others.get(i);
        if (rearm2.stoppedFlag) {
          ActionConfig otherConfig = rearm2.getConfig();
          if (otherConfig.rewards != null && otherConfig.rewards.length > 0) {
            total += otherConfig.rewards[0];
          }
        }
      }
    }

    // The summed total is priced with this action's first cost id.
    if (config.costs != null && config.costs.length > 0) {
      rearmAllBinding.setTitle(
          StringUtils.replace(
              rearmAllBinding.getTitle(),
              "%%1",
              GameScreen.getInstance().hud.getResourceStatus(
                  null,
                  total,
                  config.costs[0], -1)));
    }
    rearmAllBinding.setDisabled(rearm.stoppedFlag ? false : true);
  }
}
