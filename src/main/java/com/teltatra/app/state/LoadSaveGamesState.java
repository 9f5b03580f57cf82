/*
 * Checks two save slots, keyed with the suffixes _hugo and _sculla, for either the signed-in user
 * or the device, and records each outcome in the flow's stateArgs. onEnter either starts a SOAP
 * balance request, whose reply builds a named LiveTaskQueue, or creates a plain queue. Both paths
 * then call loadSaves, which queues two CallbackTasks that report back through handle. Started
 * tasks are kept in handles so that onPause and onExit can interrupt them. A task that does not
 * finish successfully shows an error page whose button goes through RestartFrontEndFlow.
 */
package com.teltatra.app.state;

import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.collections.TaskList;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.app.util.LifecycleListener;
import com.teltatra.app.util.LiveTaskQueue;
import com.teltatra.app.util.RequestHandler;
import com.teltatra.rateapp.RateMyApp;
import com.teltatra.soap.SoapRequest;
import com.teltatra.soap.VerifyResult;
import com.teltatra.soap2.SoapObjectCall;
import com.teltatra.soap2.SoapStringCall;
import com.teltatra.rfnative.rflib.text.CharUtils;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class LoadSaveGamesState extends State implements MessageHandler {
  /**
   * This class only ever adds to this list. A pause or exit therefore interrupts every task stored
   * since creation, whether or not it has finished.
   */
  public TaskList handles = TaskList.create();

  public final LoadSaveGamesState init(SignInFlow gameFlow) {
    super.attach(gameFlow);
    return this;
  }

  public static LoadSaveGamesState create(SignInFlow gameFlow) {
    return new LoadSaveGamesState().init(gameFlow);
  }

  @Override
  public String getStateName() {
    return "LoadSaveGamesState";
  }

  @Override
  public void onEnter() {
    super.onEnter();
    // On the balance path the queue is not built here. handle builds it from the balance reply and
    // then calls loadSaves, so the save checks wait for that reply.
    if (!StringUtils.isEmpty("http://balance.service.example/")) {
      SoapRequest root = SoapRequest.create("balance.asmx", "http://tempuri.org/", "http://balance.service.example/");
      this.handles.add(root.withTimeout(47).wrapWithListener(this, "balance").start());
    } else {
      GameScreen.taskQueue = LiveTaskQueue.create();
      loadSaves();
    }

    if (RateMyApp.countLaunchAndCheck()) {
      (GameScreen.getInstance()).hud.setPage(3, (GameScreen.getInstance()).hud.getPageById(56));
    }

  }

  @Override
  public void onPause() {
    super.onPause();
    // The list is not cleared afterwards, so entering again adds new tasks beside the old ones.
    for (int i = 0; i < this.handles.getSize(); i++) {
      (this.handles.get(i)).interrupt();
    }

  }

  @Override
  public void onExit() {
    super.onExit();
    for (int i = 0; i < this.handles.getSize(); i++) {
      (this.handles.get(i)).interrupt();
    }

  }

  public final void loadSaves() {
    // Only presetMode -1 checks saves. Any other value goes straight to flow transition 0.
    if ((PlayerOptions.getInstance()).presetMode == -1) {
      // Each key joins the user id, the suffix, a semicolon and the access token, sent with type
      // 3. For example, user u1 and token t give u1_hugo;t.
      if (RequestHandler.instance.getResult().visible && (GameScreen.getInstance()).currentUser != null) {
        CallbackTask hugoRequest = GameScreen.taskQueue.createTask(
            3,
            StringUtils.concat(StringUtils.concat(StringUtils.concat((GameScreen.getInstance()).currentUser.userId, "_hugo"), ";"), (GameScreen.getInstance()).session.accessToken),
            47).wrapWithListener(this, "checkHugoSave");
        CallbackTask scullaRequest = GameScreen.taskQueue.createTask(
            3,
            StringUtils.concat(StringUtils.concat(StringUtils.concat((GameScreen.getInstance()).currentUser.userId, "_sculla"), ";"), (GameScreen.getInstance()).session.accessToken),
            47).wrapWithListener(this, "checkScullaSave");
        this.handles.add(hugoRequest);
        this.handles.add(scullaRequest);
        GameScreen.taskQueue.enqueueTask(hugoRequest);
        GameScreen.taskQueue.enqueueTask(scullaRequest);
      } else {
        // Without a visible result or user, the key is the device id plus the suffix, for example
        // d7_sculla, sent with type 1.
        String deviceId = DeviceInfo.getDeviceId();
        CallbackTask hugoRequest = GameScreen.taskQueue.createTask(1, StringUtils.concat(deviceId, "_hugo"), 47).wrapWithListener(this, "checkHugoSave");
        CallbackTask scullaRequest = GameScreen.taskQueue.createTask(1, StringUtils.concat(deviceId, "_sculla"), 47).wrapWithListener(this, "checkScullaSave");
        this.handles.add(hugoRequest);
        this.handles.add(scullaRequest);
        GameScreen.taskQueue.enqueueTask(hugoRequest);
        GameScreen.taskQueue.enqueueTask(scullaRequest);
      }
    } else {
      this.getFlow().transitionTo(0);
    }
  }

  @Override
  public void handle(CallbackTask task) {
    // Any task that did not finish successfully, the balance request included, falls to the error
    // page at the end.
    if (task.isDeferredAndFinished()) {
      VerifyResult result = null;

      if (!StringUtils.equals(task.label, "balance")) {
        // Only save checks carry a SoapObjectCall whose verify result says whether the slot
        // exists, which is why the balance label is excluded here.
        result = ((SoapObjectCall) task.target).verify;
      }

      String taskLabel = task.label;
      // Set to 0 for the hugo slot and 1 for the sculla slot. Any other label leaves -1, and then
      // both slots are written together.
      int scullaIndex = -1;

      if (!taskLabel.equals("balance")) {
        if (taskLabel.equals("checkHugoSave")) {
          scullaIndex = 0;
        } else if (taskLabel.equals("checkScullaSave")) {
          scullaIndex = 1;
        }

        // A found save marks the shared result as played before and resends the request with a
        // null listener. It then stores the save's user id in the slot.
        if (result.exists) {
          RequestHandler.instance.getResult().playedBefore = true;
          RequestHandler.instance.resendRequest((LifecycleListener) null);
          if (scullaIndex == -1) {
            this.getFlow().stateArgs[0] = this.getFlow().stateArgs[1] = result.userId;
          } else {
            this.getFlow().stateArgs[scullaIndex] = result.userId;
          }
        } else if (scullaIndex == -1) {
          int[] slots = getFlow().stateArgs;
          this.getFlow().stateArgs[1] = -1;
          slots[0] = -1;
        } else {
          this.getFlow().stateArgs[scullaIndex] = -1;
        }

        // Move on only once neither slot is still marked -2
        if (scullaIndex == -1) {
          getFlow().setState(6);
        } else if (getFlow().stateArgs[0] != -2 && getFlow().stateArgs[1] != -2) {
          getFlow().setState(7);
        }
      } else {
        String taskServerURL = ((SoapStringCall) task.target).name;
        // A trailing slash is added only when missing, so a/b becomes a/b/ while a/b/ is kept. The
        // new queue replaces GameScreen.taskQueue before loadSaves uses it.
        GameScreen.taskQueue = LiveTaskQueue.createNamed(
            (taskServerURL.charAt(taskServerURL.length() - 1) != '/')
                ? StringUtils.concat(taskServerURL, CharUtils.toString('/'))
                : taskServerURL
        );
        this.loadSaves();
      }
    } else {
      (GameScreen.getInstance()).hud.addPageToStack(
          StringTableAccess.lookupString(267571163),
          StringTableAccess.lookupString(-1100626769),
          StringTableAccess.lookupString(-1992697089),
          RestartFrontEndFlow.buildCall(15f, 0),
          null,
          null,
          true,
          0,
          false,
          null
      );
    }

  }
}
