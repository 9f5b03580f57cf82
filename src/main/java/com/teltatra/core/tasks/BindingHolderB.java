/*
 * Task base holding a FacebookSession; bind wraps this holder, not the session, with a
 * ScalarVisitor and label into a StringMessageC.
 */
package com.teltatra.core.tasks;

import com.teltatra.facebook.FacebookSession;

public abstract class BindingHolderB extends Task {

    public FacebookSession binding;

    public final StringMessageC bind(ScalarVisitor visitor, String label) {
        return StringMessageC.of(this, visitor, label);
    }

    public final BindingHolderB markSession() {
        this.getSelf();
        return this;
    }

}
