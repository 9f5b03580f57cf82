/*
 * Signs in to the live task queue with an identifier taken from player options, the signed-in user
 * or the device. On success the flow moves to state 6; on failure an error page appears that
 * restarts through RestartFrontEndFlow. init records the mode, which picks the _hugo or _sculla
 * suffix, and shows page 42 if it is not already active. onEnter builds the sign-in task, links it
 * to a submitted event 7 and starts the combined task, and handle receives the outcome. onPause
 * and onExit interrupt that linked task.
 */
package com.teltatra.app.state;

import com.teltatra.engine.ConfigValues;
import com.teltatra.collections.BundleSelector;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.ContextStatusResponseF;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.core.tasks.Task;
import com.teltatra.events2.EventFactory;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.app.util.RequestHandler;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.soap.LoginResponse;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class RFLiveLoginState extends State implements MessageHandler {
  /**
   * Mode 1 selects the _sculla suffix and any other value selects _hugo. The value is also copied
   * into the flow's currentStateId.
   */
  public int mode;
  /**
   * The identifier used for sign-in, kept so the missing-result-tag error can show it.
   */
  public String loginId;
  public Task loginRequest = null;

  public final RFLiveLoginState init(SignInFlow scene, int mode) {
    super.attach(scene);
    this.mode = mode;
    this.getFlow().currentStateId = mode;
    if (!(GameScreen.getInstance()).hud.isPageActive(42, 0)) {
      (GameScreen.getInstance()).hud.showPage(42, -1);
    }

    return this;
  }

  public static RFLiveLoginState create(SignInFlow scene, int mode) {
    return new RFLiveLoginState().init(scene, mode);
  }

  @Override
  public String getStateName() {
    return "RFLiveLoginState";
  }

  @Override
  public void onEnter() {
    super.onEnter();
    // Ends any session that is already signed in before the new sign-in begins.
    if (GameScreen.taskQueue != null && GameScreen.taskQueue.isSignedIn()) {
      GameScreen.taskQueue.signOut();
    }

    if ((PlayerOptions.getInstance()).presetMode != -1) {
      // For any presetMode other than -1, error code 500 is added to the queue's ignored codes.
      GameScreen.taskQueue.ignoredErrorCodes.add(500);
    }

    // Sources are tried in order: region code, then language code, then user or device. The first
    // non-null one is used.
    if (!StringUtils.isSame((PlayerOptions.getInstance()).regionCode, null)) {
      this.loginId = (PlayerOptions.getInstance()).regionCode;
      this.loginRequest = GameScreen.taskQueue.signIn(1, (PlayerOptions.getInstance()).regionCode).wrapWithListener(this, SignInFlow.liveLoginLabel);
    } else if (!StringUtils.isSame((PlayerOptions.getInstance()).languageCode, null)) {
      this.loginId = (PlayerOptions.getInstance()).languageCode;
      this.loginRequest = GameScreen.taskQueue.signIn(3, (PlayerOptions.getInstance()).languageCode).wrapWithListener(this, SignInFlow.liveLoginLabel);
    } else {
      String suffix = "_hugo";
      if (this.mode == 1) {
        suffix = "_sculla";
      }

      if (RequestHandler.instance.getResult().visible) {
        this.loginId = StringUtils.concat((GameScreen.getInstance()).currentUser.userId, suffix);
        // With a visible request result the sign-in uses type 3 with the user id, suffix, a
        // semicolon and the access token, for example u1_hugo;t.
        this.loginRequest = GameScreen.taskQueue.signIn(3, StringUtils.concat(StringUtils.concat(
            StringUtils.concat((GameScreen.getInstance()).currentUser.userId, suffix), ";"), (GameScreen
            .getInstance()).session.accessToken)).wrapWithListener(this, SignInFlow.liveLoginLabel);
      } else if ((PlayerOptions.getInstance()).premium && !StringUtils.isSame(GameScreen.savedText, null)) {
        // Premium players who have saved text sign in with that text directly, using type 1.
        this.loginId = GameScreen.savedText;
        this.loginRequest = GameScreen.taskQueue.signIn(1, GameScreen.savedText).wrapWithListener(this, SignInFlow.liveLoginLabel);
      } else {
        String deviceId = DeviceInfo.getDeviceId();
        this.loginId = StringUtils.concat(deviceId, suffix);
        this.loginRequest = GameScreen.taskQueue.signIn(1, StringUtils.concat(deviceId, suffix)).wrapWithListener(this, SignInFlow.liveLoginLabel);
      }
    }

    // loginRequest now holds the linked task, so interrupting it in onPause or onExit covers both
    // parts.
    this.loginRequest = Task.link(this.loginRequest, GameScreen.taskQueue.submitTask(EventFactory.createEvent(7)));
    this.loginRequest.start();
  }

  @Override
  public void handle(CallbackTask item) {
    if (!item.isDeferredAndFinished()) {
      if (StringUtils.equals(item.errorMessage, "Could not find the result tag in received SOAP message.")) {
        // Fills the %%1 placeholder of the looked-up message with loginId.
        String errorMsg = StringUtils.replace(StringTableAccess.lookupString(211724554), "%%1", this.loginId);
        (GameScreen.getInstance()).hud.addPageToStack(StringTableAccess.lookupString(267571163), errorMsg, StringTableAccess.lookupString(-1992697089), RestartFrontEndFlow.buildCall(15.0F, 0), null, null, true, 0, false, null);
      } else {
        (GameScreen.getInstance()).hud.addPageToStack(
            StringTableAccess.lookupString(267571163),
            StringTableAccess.lookupString(-1100626769),
            StringTableAccess.lookupString(-1992697089),
            RestartFrontEndFlow.buildCall(15.0F, 0),
            null,
            null,
            true,
            0,
            false,
            null
        );
      }
    } else if (this.getFlow() != null) {
      // A completion labelled IAP moves on without reading a login response.
      if (!StringUtils.isSame(item.label, null) && StringUtils.equals(item.label, "IAP")) {
        this.getFlow().setState(6);
      } else {
        LoginResponse result = ((ContextStatusResponseF) item.target).list;
        // Server time from the response replaces the shared TimeOffset, and the user name becomes
        // pending text before the move to state 6.
        TimeOffset.instance = TimeOffset.of(result.serverTime);
        (GameScreen.getInstance()).pendingText = result.user.userName;
        this.getFlow().setState(6);
        // The language name is picked by the current bundle index.
        GameScreen.taskQueue.setUserLanguage(ConfigValues.languageNames[BundleSelector.currentIndex]);
      }
    }

  }

  @Override
  public void onPause() {
    super.onPause();
    if (this.loginRequest != null) {
      this.loginRequest.interrupt();
    }

  }

  @Override
  public void onExit() {
    super.onExit();
    if (this.loginRequest != null) {
      this.loginRequest.interrupt();
    }

  }
}
