/*
 * Draws a placed Mover on the battle map and its selection highlight, and chooses its tile
 * animation from its connection flags. setup registers the view on the owner's resource signal, so
 * accept can react when the owner's state changes. Each update, syncTileLabel queues a new
 * animation if the flags changed, before the base update runs. render draws the sprite scaled by
 * camera zoom. renderPrimary adds a two-layer progress bar whose sizes setup computed from sprite
 * dimensions. Whichever of render or renderSecondary runs the highlight depends on the hovered
 * flag.
 */
package com.teltatra.ui.panel;

import com.teltatra.engine.SceneElement;
import com.teltatra.engine.SceneRenderer;
import com.teltatra.animation.Timeline;
import com.teltatra.collections.PlacedUnitList;
import com.teltatra.collections.SpriteManager;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.a.view.unit.RangeIndicator;
import com.teltatra.app.util.NinePatchRenderer;
import com.teltatra.events.Dispatcher;
import com.teltatra.events.Listener;
import com.teltatra.events.Message;
import com.teltatra.events.Stamp;
import com.teltatra.unit.Mover;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.PlacedUnit;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.Renderer;

public class RoadView extends RangeIndicator implements Listener {

  public final RoadView setup(Mover mover, SceneRenderer camera) {

    super.setup(mover, camera);

    // Panel 8 becomes a target only while attackType is 0 and the mover's state is 0; accept
    // removes it once the owner reaches state 1.
    if (HudScreen.getInstance().getState().attackType == 0) {
      if (mover.state == 0) {
        addTarget(GameScreen.getInstance().hud.getPanel(8));
      }
    }

    // The refreshEvent stamp is passed with the listener so accept can tell this signal apart from
    // others.
    getOwner().signals.lookup(getOwner().resourceSignalId).attach(this, this.refreshEvent);

    // progress bar sprites depend on the view mode
    if (HudScreen.getInstance().getState().viewMode == 0) {
      this.barColors = new int[] {
          804610045,
          1460406972,
          888832103,
      };
    } else {
      this.barColors = new int[] {
          -1477481967,
          -210437531,
          -1647430655,
      };
    }

    // Operator precedence triples only the third sprite's width: widths 10, 20 and 5 give 10 + 20
    // + 15 = 45.
    this.barWidth = SpriteManager.getWidth(barColors[0]) + SpriteManager.getWidth(barColors[1]) + SpriteManager.getWidth(barColors[2]) * 3.0f;
    this.barHeight = SpriteManager.getHeight(barColors[1]) * 0.36f;

    return this;
  }

  @Override
  public void onAttach(Dispatcher target, Stamp timestamp) { }

  @Override
  public boolean accept(Message signal) {
    // With no owner the signal is ignored, yet it is still reported as handled.
    if (getOwner() == null) {
    } else if (signal.source == this.refreshEvent) {
      switch (getOwner().state) {

        case 1:
          removeTarget(GameScreen.getInstance().hud.getPanel(8));
          break;

        default:
          break;
      }
    }
    return true;
  }

  // animation names indexed by the connection flags
  public String[] tileNames = new String[] {
      "Nocon",
      "Single_NW",
      "Single_NE",
      "Corner_Bottom",
      "Single_SE",
      "Straight1",
      "Corner_Left",
      "T_NE",
      "Single_SW",
      "Corner_Right",
      "Straight2",
      "T_NW",
      "Corner_Top",
      "T_SW",
      "T_SE",
      "Cross",};

  /**
   * Starting at -1, which no flag value matches, makes the first sync always try to queue an
   * animation.
   */
  public int lastTileIndex = -1;

  public final void syncTileLabel() {
    final Mover mover = (Mover) getSprite();

    Timeline sprite = mover.getSprite();

    if (lastTileIndex != mover.pendingFlags) {

      boolean itemUpdated = false;

      // An empty timeline queues nothing and leaves lastTileIndex unchanged, so the same flags are
      // tried again on the next update.
      if (sprite.getCount() == 0) {

      } else {

        sprite.queueByName(tileNames[mover.pendingFlags]);

        itemUpdated = true;

      }

      if (itemUpdated) {
        lastTileIndex = mover.pendingFlags;
      }

    }

  }


  @Override
  public void deliver(Message signal) {
  }

  @Override
  public void onDetach(Dispatcher target, Stamp timestamp) {
  }

  @Override
  public void update(float dt) {
    // Syncing first lets the base update advance the newly queued animation in this same frame.
    syncTileLabel();
    super.update(dt);
  }


  @Override
  public void render() {
    // The sprite is drawn at 1.6 times the camera zoom, further multiplied by the sprite set's own
    // scale.
    float cellScale = getEngine().camera.zoom * 1.6f;

    int viewMode = HudScreen.getInstance().getState().viewMode;

    final Mover mover = (Mover) getSprite();

    // When hovered, the highlight is drawn here beneath the sprite; otherwise renderSecondary
    // draws it.
    if (hovered) {
      drawSelectionHighlight();

    }

    PlacedUnit unit = getOwner();
    if (unit != null) {
      // A finished unit in state 2 is drawn fully opaque; every other case uses getAlphaFactor.
      if (unit.finished && (unit.state == 2)) {
        mover.getSprite().draw(getScreenX(), getScreenY() + sprites.getOffsetY(), cellScale * sprites.getScale(), 1.0f, 0.0f, false);

      } else {
        mover.getSprite().draw(getScreenX(), getScreenY() + sprites.getOffsetY(), cellScale * sprites.getScale(), getAlphaFactor(), 0.0f, false);
      }

      super.render();
    }


  }

  public final void drawSelectionHighlight() {

    BattleScene battleState = HudScreen.getInstance().getState();

    // only the selected element draws the highlight, centered on the whole selection
    if (getSprite() == battleState.getSelected()) {
      float centerX = getCenterX();
      float centerY = getCenterY();

      // The center becomes the mean over the whole selection: this element at (0,0) and one other
      // at (10,4) give (5,2).
      if (getEngine().selection.getSize() > 1) {

        PlacedUnitList entries = getEngine().selection;

        int j = 0;
        while (j < entries.getSize()) {
          if (entries.get(j) == getSprite()) {
          } else {
            final SceneElement sampled = NativeCast.cast(SceneElement.class, entries.get(j).cell);
            centerX += sampled.getCenterX();
            centerY += sampled.getCenterY();
          }
          ++j;
        }
        centerX = centerX / (float) entries.getSize();
        centerY = centerY / (float) entries.getSize();
      }

      StaticUnit unit = (StaticUnit) getSprite();

      float zoom = getEngine().camera.zoom;

      if (selected && !unit.getUnitClass().isSpecial) {
        float w;

        if (unit.getScaleX() > unit.getScaleY()) {
          w = unit.getScaleX();
        } else {
          w = unit.getScaleY();
        }

        // The larger axis scale divided by 3 is clamped to 1 to 2.5, so a scale of 9 gives 2.5 and
        // a scale of 2 gives 1.
        float scale = MathUtil.clamp(w / 3.0f, 1.0f, 2.5f);

        Renderer.setTint(highlightColor);
        NinePatchRenderer.drawTransformed(-1362931227, centerX, centerY, 0.5f, 0.5f, false, 0.0f, 1.0f, zoom * scale, scale * zoom);
        // Resetting the tint to white keeps later draws from inheriting the highlight color.
        Renderer.setTint(0xFFFFFF);
      }

    }

  }


  public int highlightColor = 0x87C9F5;


  @Override
  public void renderSecondary() {
    if (!hovered) {
      drawSelectionHighlight();
    }

    super.renderSecondary();
  }

  /**
   * True selects 0xFF3838; false restores the default 0x87C9F5 that the field starts with.
   */
  public final void setHighlight(boolean value) {
    if (value) {
      highlightColor = 0xFF3838;
    } else {
      highlightColor = 0x87C9F5;
    }
  }


  /**
   * Sprite ids for the bar fill; setup swaps in another set when viewMode is not 0.
   */
  public int barColors[] = new int[] {
      804610045,
      1460406972,
      888832103,
  };
  public int barShadeColors[] = new int[] {
      -1036677890,
      1677408209,
      -1390538482,
  };

  public float barWidth;
  public float barHeight;

  @Override
  public void renderPrimary() {
    PlacedUnit unit = (PlacedUnit) getSprite();

    if (unit == null) {
    } else {

      // The bar is hidden when the value equals the definition's health or is not positive.
      if (unit.getFacing() != unit.getDef().health && unit.getFacing() > 0) {

        float zoom = getEngine().camera.zoom;

        // Subtracting half the zoomed width centers the bar horizontally; it sits getHeight()
        // above the screen position.
        float barX = getScreenX() - barWidth / 2.0f * zoom;
        float barY = getScreenY() - getHeight();

        // The float cast avoids integer division: 30 of 120 gives 0.25, so the fill covers a
        // quarter of the bar.
        float value = (float) unit.getFacing() / unit.getDef().health;

        NinePatchRenderer.drawPatchHorizontal(barColors, barX, barY, value * (barWidth * zoom), barHeight * zoom, true, 1.0f);
        // The shade layer is drawn after the fill, across the full width.
        NinePatchRenderer.drawPatchHorizontal(barShadeColors, barX, barY, barWidth * zoom, barHeight * zoom, true, 1.0f);
      }

      super.renderPrimary();
    }
  }

  public Stamp refreshEvent = Stamp.create();

  public static RoadView create(Mover value, SceneRenderer camera) {
    return new RoadView().setup(value, camera);
  }


}
