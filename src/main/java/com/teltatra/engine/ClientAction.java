/*
 * Switches the game screen to a given timed state, either at once or after a task finishes.
 * setAction decides which, and onFinished performs the deferred switch.
 */
package com.teltatra.engine;

import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.TaskCallback;
import com.teltatra.app.state.CampGameState;
import com.teltatra.app.state.TimedState;

public class ClientAction implements TaskCallback {
    public TimedState action;
    public boolean executed; { executed = false; }

    @Override
    public void onFinished() {
        if(!executed) {
            GameScreen.getInstance().selectScene(action, 0);
        }
    }

    public static ClientAction of(TimedState action2) {
        ClientAction result = new ClientAction();
        return result.setAction(action2);
    }

    public final ClientAction setAction(TimedState action2) {
        action = action2;
        // In a camp scene where HUD value 43 is not yet set, this sets that value and defers the
        // switch. Otherwise it switches now and marks executed, so a later onFinished does
        // nothing.
        if(GameScreen.getInstance().currentScene instanceof CampGameState && !GameScreen.getInstance().hud.hasValue(43, 0)) {
            GameScreen.getInstance().hud.putValue(43, 0xFFFFFFFF);
        }
        else {
            executed = true;
            GameScreen.getInstance().selectScene(action, 0);
        }
        return this;
    }
}
