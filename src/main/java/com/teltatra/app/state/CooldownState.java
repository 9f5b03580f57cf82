/*
 * A timed pause in the sign-in flow that shows page 42, disables stack 0, then hands over to a
 * chosen state. showCooldown creates it with the wait and the target id. update subtracts
 * TimeOffset's base each frame and calls setState once remaining reaches zero. onExit re-enables
 * stack 0 and closes page 42 if it is still active.
 */
package com.teltatra.app.state;

import com.teltatra.collections.DualInputState;
import com.teltatra.rfnative.MainActivity;
import com.teltatra.collections.Engine;
import com.teltatra.spriter.GameScreen;
import com.teltatra.app.util.TimeOffset;

public class CooldownState extends State {
    public int nextStateId;
    public float remaining;

    public static CooldownState create(SignInFlow flow, float amount, int toStateId) {
        return new CooldownState().attachTo(flow, amount, toStateId);
    }

    public CooldownState() { }

    @Override
    public String getStateName() {
        return "CooldownState";
    }

    @Override
    public void onEnter() {
        if (GameScreen.getInstance().hud != null
                && !(GameScreen.getInstance().hud.isPageActive(42, 3)))
        {
            GameScreen.getInstance().hud.replacePage(3, 42, -1);
        }
        // Stack 0 stays disabled until onExit re-enables it.
        GameScreen.getInstance().hud.getStack(0).setEnabled(false);
    }

    @Override
    public void onExit() {
        super.onExit();
        GameScreen.getInstance().hud.getStack(0).setEnabled(true);
        if (GameScreen.getInstance().hud.isPageActive(42, 3)) {
            GameScreen.getInstance().hud.closeStackPage(GameScreen.getInstance().hud.getPageById(42));
        }
    }

    public final CooldownState attachTo(SignInFlow flow, float amount, int toStateId) {
        super.attach(flow);
        remaining = amount;
        nextStateId = toStateId;
        return this;
    }

    @Override
    public void render() {
        super.render();
    }

    @Override
    public void update() {
        super.update();

        // Example: remaining 1.5 with a base of 0.5 per frame gives 1.0, then 0.5, then 0, so the
        // switch happens on the third update.
        remaining -= TimeOffset.instance.getBase();
        // Uses <= so an overshoot below zero still triggers. setState runs this state's onExit
        // before entering the next one.
        if (remaining <= 0) {
            getFlow().setState(nextStateId);
        }

        if (DualInputState.wasReleased(MainActivity.KEY_BACK)) {
            Engine.markStarted();
        }
    }
}
