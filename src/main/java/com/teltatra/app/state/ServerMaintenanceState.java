/*
 * Sends a heartbeat request as soon as it is created and moves the sign-in flow on according to
 * the reply. When inBase is true, it shows a dialog whose button restarts through
 * RestartFrontEndFlow with a duration of 30, then sets state 11; otherwise the flow goes to state
 * 8. A failed request shows an error dialog whose button resets the flow to state 0. The pending
 * task is kept in responseHolder so that onPause and onExit can interrupt it.
 */
package com.teltatra.app.state;

import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.LongCellMessage;
import com.teltatra.core.tasks.Task;
import com.teltatra.spriter.GameScreen;
import com.teltatra.hugo.HeartbeatListener;
import com.teltatra.hugo.HeartbeatRequest;
import com.teltatra.rfnative.rflib.ResponseHolder;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ServerMaintenanceState extends State implements HeartbeatListener {
  public ResponseHolder responseHolder = ResponseHolder.create();

  public final ServerMaintenanceState init(SignInFlow scene) {
    super.attach(scene);
    // The request starts in init rather than onEnter, so it is already running from construction.
    this.storeResponse(HeartbeatRequest.sendInOwnBase(this, false));
    return this;
  }

  public static ServerMaintenanceState create(SignInFlow scene) {
    return new ServerMaintenanceState().init(scene);
  }

  @Override
  public String getStateName() {
    // This name string is returned exactly as written.
    return "ServerMaintainanceState";
  }

  @Override
  public void onExit() {
    super.onExit();
    if (this.getResponse() != null) {
      this.getResponse().interrupt();
    }

  }

  @Override
  public void onPause() {
    super.onPause();
    if (this.getResponse() != null) {
      this.getResponse().interrupt();
    }

  }

  @Override
  public void onInOwnBase(boolean inBase) {
    if (inBase) {
      // Without a hud the dialog is skipped, but the state change below still happens.
      if ((GameScreen.getInstance()).hud != null) {
        (GameScreen.getInstance()).hud.addPageToStack(
            StringTableAccess.lookupString(1048224216),
            StringTableAccess.lookupString(-2040876488),
            StringTableAccess.lookupString(-1992697089),
            RestartFrontEndFlow.buildCall(30f, 0),
            null,
            null,
            true,
            0,
            false,
            null
        );
      }

      if (this.getFlow() != null) {
        this.getFlow().setState(11);
      }
    } else if (this.getFlow() != null) {
      this.getFlow().setState(8);
    }

  }

  @Override
  public void onFailure(LongCellMessage request) {
    (GameScreen.getInstance()).hud.addPageToStack(
        StringTableAccess.lookupString(267571163),
        StringUtils.concat(StringTableAccess.lookupString(-618299473), request.errorMessage),
        StringTableAccess.lookupString(-1992697089),
        RestartFrontEndFlow.buildCallString(),
        null,
        null,
        true,
        0,
        false,
        null
    );
  }

  public final Task getResponse() {
    return (Task) this.responseHolder.get();
  }

  public final Task storeResponse(Task response) {
    this.responseHolder.put(response);
    return response;
  }
}
