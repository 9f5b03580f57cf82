/*
 * Sends the shared RequestHandler request on entry, with itself as listener. When onBegin sees a
 * visible result, it starts a login session labelled SignInFlow.signInLabel; otherwise it finishes
 * at once. finish sets flow state 1, which handle also reaches when the login completes.
 */
package com.teltatra.app.state;

import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.spriter.GameScreen;
import com.teltatra.app.game.ui.data.PageMessage;
import com.teltatra.app.util.LifecycleListener;
import com.teltatra.app.util.RequestHandler;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class LoadUserDataState extends State implements LifecycleListener, MessageHandler {
  public final LoadUserDataState init(SignInFlow scene) {
    super.attach(scene);
    return this;
  }

  public static LoadUserDataState create(SignInFlow scene) {
    return new LoadUserDataState().init(scene);
  }

  @Override
  public String getStateName() {
    return "LoadUserDataState";
  }

  @Override
  public void onEnter() {
    super.onEnter();
    RequestHandler.instance.sendRequest(this);
  }

  public final void finish() {
    this.getFlow().setState(1);
  }

  @Override
  public void onBegin() {
    // The flag is set before the visible flag is cleared below, so a login that has started is not
    // followed by an immediate finish.
    boolean foundMaintenance = false;
    PageMessage garage = RequestHandler.instance.getResult();
    if (garage.visible) {
      SignInFlow.loginSession = (GameScreen.getInstance()).startSessionLogin(false);
      SignInFlow.loginSession.wrapWithListener(this, SignInFlow.signInLabel).start();
      foundMaintenance = true;
    }

    // A visible result for a user who has not played before is hidden again once the login is
    // under way.
    if (garage.visible && !garage.playedBefore) {
      garage.playedBefore = false;
      garage.visible = false;
    }

    if (!foundMaintenance) {
      this.finish();
    }

  }

  @Override
  public void onEnd() {
  }

  @Override
  public void handle(CallbackTask task) {
    if (task.isDeferredAndFinished()) {
      this.finish();
    } else if (StringUtils.equals(task.label, SignInFlow.signInLabel)) {
      // Only error codes other than 4 clear the session, and both cases finish.
      if (task.errorCode != 4) {
        (GameScreen.getInstance()).clearSession();
        this.finish();
      } else {
        this.finish();
      }
    }

  }
}
