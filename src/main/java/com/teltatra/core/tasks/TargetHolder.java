/*
 * Task base holding a UserProfile; bind wraps this holder, not its target, in a StringMessageD
 * with visitor and label.
 */
package com.teltatra.core.tasks;

public abstract class TargetHolder extends Task {

    public com.teltatra.facebook.UserProfile target;

    public final StringMessageD bind(RefVisitor visitor, String label) {
        return StringMessageD.of(this, visitor, label);
    }

    public final TargetHolder markTarget() {
        this.getSelf();
        return this;
    }

}
