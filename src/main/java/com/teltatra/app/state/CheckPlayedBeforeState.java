/*
 * A sign-in step that branches once on entry and has no per-frame work. Returning players, marked
 * by playedBefore in the request result, go to state 3, CheckFacebookState. New players go to
 * state 10, LoadSaveGamesState.
 */
package com.teltatra.app.state;

import com.teltatra.app.util.RequestHandler;

public class CheckPlayedBeforeState extends State {

    public static CheckPlayedBeforeState create(SignInFlow context) {
        return new CheckPlayedBeforeState().attachTo(context);
    }

    public CheckPlayedBeforeState() {
    }

    @Override
    public String getStateName() {
        return "CheckPlayedBeforeState";
    }

    @Override
    public void onEnter() {
        super.onEnter();
        if (RequestHandler.instance.getResult().playedBefore) {
            getFlow().setState(3);

        } else {
            getFlow().setState(10);
        }
    }

    public final CheckPlayedBeforeState attachTo(SignInFlow context) {
        super.attach(context);
        return this;
    }
}
