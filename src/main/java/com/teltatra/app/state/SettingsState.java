/*
 * Rebuilds the hud and audio from scratch and, when blocked names exist, shows a page built from
 * them that is refreshed and drawn each frame. When the camp is destroyed, tick sends a full base
 * reset once, guarded by CampGameState.resetRequested. This class is also the reply callback, and
 * its handle ignores replies.
 */
package com.teltatra.app.state;

import com.teltatra.engine.MenuScreen;
import com.teltatra.core.tasks.Task;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.ui.damage.DamageNumbers;
import com.teltatra.hugo.page.Page;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.model.TextQuad;
import com.teltatra.hugo.CompletelyResetBase;
import com.teltatra.hugo.ResponseCallback;
import com.teltatra.rfnative.rflib.Renderer;

public class SettingsState extends TimedState implements ResponseCallback {
  public Page request;

  public final SettingsState init() {
    this.asSelf();
    return this;
  }

  public static SettingsState create() {
    return new SettingsState().init();
  }

  @Override
  public void resetElapsed() {
    super.resetElapsed();
    // Reads the first four entries, so a non-null array must hold at least four.
    if ((PlayerOptions.getInstance()).blockedNames != null) {
      TextQuad rFHtmlView = TextQuad.createDefault();
      rFHtmlView.text1 = (PlayerOptions.getInstance()).blockedNames[0];
      rFHtmlView.text2 = (PlayerOptions.getInstance()).blockedNames[1];
      rFHtmlView.text3 = (PlayerOptions.getInstance()).blockedNames[2];
      rFHtmlView.text4 = (PlayerOptions.getInstance()).blockedNames[3];
      this.request = Page.createPage(2032042451, null, ViewFactory.create(rFHtmlView), null);
      this.request.finishTransition(true);
    }

    DamageNumbers.update();
    if ((GameScreen.getInstance()).hud != null) {
      // The style registry is cleared before the old hud is destroyed. Both old objects are nulled
      // before the new ones are created.
      StyleRegistry.clear();
      (GameScreen.getInstance()).hud.destroy();
      (GameScreen.getInstance()).hud = null;
    }

    if ((GameScreen.getInstance()).audio != null) {
      (GameScreen.getInstance()).audio.destroy();
      (GameScreen.getInstance()).audio = null;
    }

    (GameScreen.getInstance()).hud = PageStackManager.create();
    (GameScreen.getInstance()).audio = MenuScreen.create();
  }

  @Override
  public void tick() {
    if (CampGameState.campDestroyed) {
      // The flag stops the reset from being sent again on later ticks while the camp stays
      // destroyed.
      if (!CampGameState.resetRequested) {
        CompletelyResetBase.send(GameScreen.taskQueue, this);
        CampGameState.resetRequested = true;
      }
    } else if (this.request != null) {
      this.request.refreshPage(true);
    }

  }

  @Override
  public void handle(Task item) {
  }

  @Override
  public void draw() {
    // Nothing is drawn here while renderCampDestroyed returns true.
    if (!CampGameState.renderCampDestroyed()) {
      Renderer.clear(0);
      if (this.request != null) {
        this.request.update();
      }
    }

  }
}
