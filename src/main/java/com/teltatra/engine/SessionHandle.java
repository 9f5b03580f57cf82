/*
 * A client action around a TimedState: when it finishes, it flushes the game screen's shared task
 * queue if one exists, and only then runs the parent's finish handling.
 */
package com.teltatra.engine;

import com.teltatra.spriter.GameScreen;
import com.teltatra.app.state.TimedState;

public class SessionHandle extends ClientAction {
    public static SessionHandle of(TimedState action) {
        return new SessionHandle().attach(action);
    }
    public final SessionHandle attach(TimedState action) {
        super.setAction(action);
        return this;
    }
    @Override
    public void onFinished() {
        if (GameScreen.taskQueue != null)
            GameScreen.taskQueue.flush();
        super.onFinished();
    }
}
