/*
 * Loads saved quest state, applies it to the HUD owner, then loads replays and fetches an array of
 * placed units, ending with ready set to true. create() runs setup(), which registers this object
 * for the load-state request on the game task queue. onLoadState decodes the payload and calls
 * attachOverlay, which starts the replay loader. onReplaysLoaded calls start, which starts the
 * fetcher whose result arrives in onResult. When the HUD owner or the task queue is missing, and
 * on onError, the same fallback runs: a quit dialog if a HUD exists, otherwise a switch to the
 * sign-in scene.
 */
package com.teltatra.a.j.q.a.launch;

import com.teltatra.hugo.LoadState;
import com.teltatra.hugo.RezQuestCallback;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.replay.ReplayLoader;
import com.teltatra.replay.ReplayCallback;
import com.teltatra.request.ArrayCallback;
import com.teltatra.request.ReplayFetcher;
import com.teltatra.spriter.GameScreen;
import com.teltatra.app.state.SignInFlow;
import com.teltatra.commands.QuitToFrontendCommand;
import com.teltatra.unit.ChildList;
import com.teltatra.unit.PlacedUnit;
import com.teltatra.collections.Base64Codec;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.chat.io.SimpleXmlParser;

public class SceneLauncher implements RezQuestCallback, ArrayCallback, ReplayCallback {
  /**
   * Set to true by onResult whether or not any entries came back, so callers polling isReady learn
   * that the fetch finished, not that assets exist.
   */
  public boolean ready = false;
  public ChildList assets;
  /**
   * Guards onError so the fallback dialog or scene switch happens at most once however many errors
   * arrive.
   */
  public boolean uiShown;
  public ReplayLoader banner;
  public ReplayFetcher popup;

  public static SceneLauncher create() {
    return new SceneLauncher().setup();
  }

  /**
   * Returns this so create() can build and register in one expression; calling it again sends
   * another load-state request.
   */
  public final SceneLauncher setup() {
    register();
    return this;
  }

  public final void register() {
    LoadState.sendLoadState(GameScreen.taskQueue, this);
  }

    @Override
    public void onLoadState(LoadState loadState) {
        // Without a HUD instance and owner there is nothing to apply the quest state to, so the
        // fallback runs instead.
        if (HudScreen.getInstance() == null || HudScreen.getInstance().getOwner()==null) {
            // Show an error dialog, or fall back to the sign-in scene
            if (GameScreen.getInstance().hud != null)
            {
                GameScreen.getInstance().hud.showDialog(
                        StringTableAccess.lookupString(267571163),
                        StringTableAccess.lookupString(-383018363),
                        StringTableAccess.lookupString(-1992697089),
                        QuitToFrontendCommand.getCommandName(),null,null,true,0,false,null);
            }
            else
            {
                // Skips the scene switch when the sign-in scene is already current, so repeated
                // failures don't rebuild it.
                if(!(GameScreen.getInstance().currentScene instanceof SignInFlow))
                {
                    GameScreen.getInstance().selectScene(SignInFlow.create(),0);
                }
            }
        }
        else
        {
            // The quest state arrives as Base64 text: it is decoded to bytes, parsed as XML and
            // applied to the owner before the replay stage starts.
            HudScreen.getInstance().getOwner().applyXml(SimpleXmlParser.fromBytes(Base64Codec.decode(loadState.questStateXml)));
            attachOverlay();
        }
    }

  public final void start() {
    // When the task queue is unavailable, no fetch is started, onResult is never reached and ready
    // stays false.
    if (GameScreen.taskQueue.isAvailable()) {
      popup = ReplayFetcher.create();
      popup.fetch(this);
    } else {
        // Show an error dialog, or fall back to the sign-in scene
        if (GameScreen.getInstance().hud != null)
        {
            GameScreen.getInstance().hud.showDialog(
                    StringTableAccess.lookupString(267571163),
                    StringTableAccess.lookupString(-383018363),
                    StringTableAccess.lookupString(-1992697089),
                    QuitToFrontendCommand.getCommandName(),null,null,true,0,false,null);
        }
        else
        {
            if(!(GameScreen.getInstance().currentScene instanceof SignInFlow))
            {
                GameScreen.getInstance().selectScene(SignInFlow.create(),0);
            }
        }
    }
  }

  public final void attachOverlay() {
    banner = ReplayLoader.create();
    banner.load(this);
  }

  @Override
  public void onError() {
    if (!uiShown) {
        // Show an error dialog, or fall back to the sign-in scene
        if (GameScreen.getInstance().hud != null)
        {
            GameScreen.getInstance().hud.showDialog(
                    StringTableAccess.lookupString(267571163),
                    StringTableAccess.lookupString(-383018363),
                    StringTableAccess.lookupString(-1992697089),
                    QuitToFrontendCommand.getCommandName(),null,null,true,0,false,null);
        }
        else
        {
            if(!(GameScreen.getInstance().currentScene instanceof SignInFlow))
            {
                GameScreen.getInstance().selectScene(SignInFlow.create(),0);
            }
        }
    }
    // Set after the check, so the first error shows the fallback and every later error is ignored.
    uiShown = true;
  }

  @Override
  public void onReplaysLoaded() {
    start();
  }

  @Override
  public void onResult(PlacedUnit[] entries) {
    // An empty array leaves assets untouched, so getAssets can return null even after ready is
    // true.
    if (entries.length > 0) {
      assets = ChildList.create();
      assets.children = entries;
    }
    ready = true;
  }

  public final boolean isReady()
  {
    return this.ready;
  }

  public final ChildList getAssets()
  {
    return assets;
  }
}
