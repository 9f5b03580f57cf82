/*
 * Base for the sub-states that CampGameState installs through setSubState. enter stores the owning
 * camp in the buffer holder. The default canLeave and isReadyToExit both answer true, so a plain
 * sub-state never holds up the camp loop.
 */
package com.teltatra.app.state;

import com.teltatra.rfnative.rflib.RefHolder;

public class BaseState {
    public RefHolder buffer;

    public BaseState() {
        this.buffer = RefHolder.create();
    }

    public void onExit() {
    }

    public boolean canLeave() {
        return true;
    }

    public final BaseState self() {
        return this;
    }

    public void enter(CampGameState campGameState) {
        this.attach(campGameState);
    }

    public final CampGameState attach(CampGameState campGameState) {
        this.buffer.set(campGameState);
        return campGameState;
    }

    public void onMessage(String[] strings) {
    }

    public boolean isReadyToExit() {
        return true;
    }
}
