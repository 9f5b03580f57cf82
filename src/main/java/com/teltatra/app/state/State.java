/*
 * Base for sign-in steps. attach stores the owning SignInFlow in a holder and logs the state's
 * name, and getFlow reads the flow back. onEnter, onExit, update, render and onPause do nothing by
 * default, and SignInFlow calls them during its lifecycle.
 */
package com.teltatra.app.state;

import com.teltatra.collections.Logger;
import com.teltatra.app.util.SignInFlowHolder;
import com.teltatra.rfnative.rflib.text.StringUtils;

public abstract class State {
    public SignInFlowHolder context = SignInFlowHolder.create(null);

    public abstract String getStateName();

    public void onEnter() { }

    public void onExit() { }

    public final SignInFlow getFlow() {
        return context.get();
    }

    public void render() {
    }

    public final State attach(SignInFlow context) {
        this.context.store(context);
        Logger.logInfo(StringUtils.concat("Loaded state ", getStateName()),
                null);
        return this;
    }

    public void update() {
    }

    public void onPause() { }
}
