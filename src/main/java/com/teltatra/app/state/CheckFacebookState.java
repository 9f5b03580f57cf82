/*
 * A sign-in step that decides whether to start a login session or move on. On entry it jumps to
 * state 10 when the stored request result shows a player who has played before without a linked
 * account. Each update it jumps to state 10 once a session and a user exist. Otherwise, when there
 * is no login task or the last one has finished, it either shows a warning page once or starts a
 * new session login. The warning page is shown while in camp and before the warning is confirmed,
 * and a started login reports back through handle. A failed login shows an error page with a
 * restart action, clears the session and moves to state 11.
 */
package com.teltatra.app.state;

import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.t.alliance.DialogPage;
import com.teltatra.app.util.RequestHandler;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class CheckFacebookState extends State implements MessageHandler {
    /**
     * Set by FacebookWarningConfirmed when the warning page's action runs. While it is false and
     * CampGameState.inCampState holds, update shows the warning instead of logging in.
     */
    public static boolean facebookWarningConfirmed = false;

    /**
     * The warning page once it is pushed, so update pushes it at most once per state instance.
     */
    public DialogPage warningDialog = null;

    public static void resetWarningConfirmed() {
        facebookWarningConfirmed = false;
    }

    public static CheckFacebookState create(SignInFlow flow) {
        return new CheckFacebookState().attachTo(flow);
    }

    public CheckFacebookState() {
    }

    public String getStateName() {
        return "CheckFacebookState";
    }

    public void onEnter() {
        super.onEnter();
        if (!RequestHandler.instance.getResult().facebookLinked
                && RequestHandler.instance.getResult().playedBefore)
            getFlow().setState(10);
    }

    public final CheckFacebookState attachTo(SignInFlow flow) {
        super.attach(flow);
        return this;
    }

    @Override
    public void handle(CallbackTask task) {
        // Deferred completions are ignored. Only a task under the Facebook label with any error
        // code but 4 is handled as a failure.
        if (task.isDeferredAndFinished())
            return;
        if (StringUtils.isEqual(task.label, SignInFlow.facebookLabel)
                && task.errorCode != 4) {
            GameScreen.getInstance().hud.addPageToStack(
                    StringTableAccess.lookupString(267571163),
                    StringUtils.concat(StringTableAccess.lookupString(-705027945),
                            task.errorMessage),
                    StringTableAccess.lookupString(-1992697089),
                    RestartFrontEndFlow.buildCallString(), null, null, true, 0,
                    false, null);
            // Drops the failed session, then switches to state 11, which stateFor maps to
            // ErrorState.
            GameScreen.getInstance().clearSession();
            getFlow().setState(11);
        }
    }

    public void update() {
        super.update();
        // A session with a current user means login already succeeded, so the flow skips to
        // LoadSaveGamesState. By precedence, the else branch is taken when loginSession is null,
        // or when it is finished and not deferred-and-finished.
        if (GameScreen.getInstance().session != null
                && GameScreen.getInstance().currentUser != null)
            getFlow().setState(10);
        else if (SignInFlow.loginSession == null
                || SignInFlow.loginSession.isFinished()
                && !SignInFlow.loginSession.isDeferredAndFinished())
        {
            // In camp and before confirmation, the flow waits on the warning page rather than
            // logging in. The page's call string is the key of FacebookWarningConfirmed.
            if (!facebookWarningConfirmed && CampGameState.inCampState)
            {
                if (warningDialog == null)
                    warningDialog = GameScreen.getInstance().hud.addPageToStack(
                            StringTableAccess.lookupString(1731011279),
                            StringTableAccess.lookupString(676975104),
                            StringTableAccess.lookupString(-1827542998),
                            "CheckFacebookStateWarningConfirmed", null, null,
                            true, 0, false, null);
            }
            else
            {
                // Stores the new task in the shared field so later updates see it unfinished and
                // start no second login. This state listens under the Facebook label, so handle
                // recognises the task's result.
                SignInFlow.loginSession =
                        GameScreen.getInstance().startSessionLogin(true);
                SignInFlow.loginSession.wrapWithListener(this,
                        SignInFlow.facebookLabel).start();
            }
        }
    }
}
