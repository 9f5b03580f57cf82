/*
 * A sign-in step that picks a path once on entry from player options. With tutorialOn it shows a
 * yes/no page whose buttons carry DestroyParkConfirm keys for true and false, and the flow then
 * waits on that page. Otherwise it goes to state 8, VersionCheckState, when debugB is set, or else
 * to state 5, ServerMaintenanceState.
 */
package com.teltatra.app.state;

import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;

public class DestroyParkCheckState extends State {

    public static DestroyParkCheckState create(SignInFlow context) {
        return new DestroyParkCheckState().attachTo(context);
    }

    public DestroyParkCheckState() {
    }

    @Override
    public String getStateName() {
        return "DestroyParkCheckState";
    }

    @Override
    public void onEnter() {
        super.onEnter();
        if (PlayerOptions.getInstance().tutorialOn) {
            GameScreen.getInstance().hud.addPageToStack("DESTROY PARK?",
                    "ARE YOU DOUBLE SURE?", "YES", DestroyParkConfirm.keyFor(true), "NO",
                    DestroyParkConfirm.keyFor(false), true, 0, false, null);
        } else if (PlayerOptions.getInstance().debugB) {
            getFlow().setState(8);
        } else {
            getFlow().setState(5);
        }
    }

    public final DestroyParkCheckState attachTo(SignInFlow context) {
        super.attach(context);
        return this;
    }
}
