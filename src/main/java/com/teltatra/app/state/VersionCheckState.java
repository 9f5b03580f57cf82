/*
 * Decides whether the client may continue. With music on, it runs a timeline-bound task and copies
 * its result into GameScreen.layout. Otherwise it registers with the queue cache and acts in
 * onResult. Both paths end in flow state 9 to continue or 11 on failure, except a forced update,
 * which shows a store dialog and leaves the state unchanged. The request created in onError is
 * what onPause and onExit interrupt.
 */
package com.teltatra.app.state;

import com.teltatra.collections.Logger;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.IntCellMessage;
import com.teltatra.core.tasks.IntCellListener;
import com.teltatra.core.tasks.Task;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.app.util.BoundTask;
import com.teltatra.hugo.GameSettings;
import com.teltatra.app.soap.VersionResponseListener;

public class VersionCheckState extends State implements IntCellListener, VersionResponseListener {
  public Task request;
  /**
   * Set only when musicOn held at entry, and cleared after a successful result.
   */
  public BoundTask versionCheck;

  public final VersionCheckState init(SignInFlow scene) {
    super.attach(scene);
    return this;
  }

  public static VersionCheckState create(SignInFlow scene) {
    return new VersionCheckState().init(scene);
  }

  @Override
  public String getStateName() {
    return "VersionCheckState";
  }

  @Override
  public void onEnter() {
    super.onEnter();
    if ((PlayerOptions.getInstance()).musicOn) {
      this.versionCheck = BoundTask.of((GameScreen.getInstance()).timeline.lookup(1877469494));
      this.versionCheck.start();
    } else {
      // With music off, update does nothing, so the flow moves only through the listener
      // callbacks.
      GameScreen.taskQueue.cache.register(this);
    }
  }

  @Override
  public void update() {
    super.update();
    if ((PlayerOptions.getInstance()).musicOn) {
      // Polled each frame until finished. Success continues to state 9; any other finish goes to
      // state 11.
      if (this.versionCheck.isFinished()) {
        if (this.versionCheck.isDeferredAndFinished()) {
          (GameScreen.getInstance()).layout = this.versionCheck.boundItem.root;
          this.versionCheck = null;
          this.getFlow().setState(9);
        } else {
          this.getFlow().setState(11);
        }
      }
    }

  }

  @Override
  public void onPause() {
    super.onPause();
    // request is set only in onError, so it can be null here.
    if (this.request != null) {
      this.request.interrupt();
    }

  }

  @Override
  public void onExit() {
    super.onExit();
    if (this.request != null) {
      this.request.interrupt();
    }

  }

  /**
   * Logs only unfinished tasks, but always enqueues another GameSettings request back to this
   * listener, so each call adds one more request. It is kept in request, so onPause and onExit
   * interrupt it.
   */
  @Override
  public void onError(Task item) {
    if (!item.isDeferredAndFinished()) {
      Logger.logError("Failed to Refresh Ghost Stamps! RFLive component should be re-downloading them", null);
      (GameScreen.getInstance()).hud.ignore("Ghost stamp error", "Failed to Refresh Ghost Stamps! RFLive component should be re-downloading them");
    }

    this.request = GameSettings.newRequest(1, 0, 0).withTaskQueue(GameScreen.taskQueue).bindInt(this, null);
    GameScreen.taskQueue.enqueueTask(this.request);
  }

  @Override
  public void onResult(IntCellMessage request) {
    if (request.isDeferredAndFinished()) {
      // An empty cursor gives nothing to compare, so the flow goes to state 11.
      if (request.cursor.getSize() == 0) {
        this.getFlow().setState(11);
        return;
      }

      (GameScreen.getInstance()).layout = request.cursor.getAt(0).copyToNewTarget();
      // The index is always 1; a version array with fewer than two entries gives no update.
      int platformIndex = this.getPlatformIndex();
      String alertMessage = StringTableAccess.lookupString(1773291660);
      // Values above 23 trigger updates, e.g. forceUpdateVersion {0, 25} gives a dialog with no
      // second button and no state change. A soft update adds a second button and continues to
      // state 9. softUpdateVersion is checked for length before it is read.
      if ((GameScreen.getInstance()).layout.ids != null && (GameScreen.getInstance()).layout.ids.length != 0) {
        // The forced check comes first, so ids above 23 win even when perks would also qualify.
        if ((GameScreen.getInstance()).layout.ids.length > platformIndex && (GameScreen.getInstance()).layout.ids[platformIndex] > 23) {
          (GameScreen.getInstance()).hud.addPageToStack(
              StringTableAccess.lookupString(772053991),
              alertMessage,
              StringTableAccess.lookupString(-1359016948),
              "OpenAppStoreForUpdate",
              null,
              null,
              true,
              0,
              false,
              null
          );
        } else if ((GameScreen.getInstance()).layout.perks != null && (GameScreen.getInstance()).layout.perks.length > platformIndex
            && (GameScreen.getInstance()).layout.perks[platformIndex] > 23) {
          (GameScreen.getInstance()).hud.addPageToStack(
              StringTableAccess.lookupString(772053991),
              alertMessage,
              StringTableAccess.lookupString(-1359016948),
              "OpenAppStoreForUpdate",
              StringTableAccess.lookupString(1272592725),
              null,
              true,
              0,
              false,
              null
          );
          // For example, ids {0,20} with perks {0,24} show the two-button dialog and continue to
          // state 9.
          this.getFlow().setState(9);
        } else {
          // When neither value is above 23, for example ids {0,23}, the flow continues with no
          // dialog.
          this.getFlow().setState(9);
        }
      } else if ((GameScreen.getInstance()).layout.reserve > 23) {
        (GameScreen.getInstance()).hud.addPageToStack(
            StringTableAccess.lookupString(772053991),
            alertMessage,
            StringTableAccess.lookupString(-1359016948),
            "OpenAppStoreForUpdate",
            null,
            null,
            true,
            0,
            false,
            null
        );
      } else {
        // Reached when ids is null or empty and reserve is at most 23. A reserve of 24 would
        // instead show the one-button dialog and leave the state unchanged.
        this.getFlow().setState(9);
      }
    } else {
      // Unsuccessful results go to state 11, the same as an empty cursor.
      this.getFlow().setState(11);
    }

  }

  public final int getPlatformIndex() {
    return 1;
  }
}
