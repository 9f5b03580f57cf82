/*
 * ActionBase step waiting on a BindingHolderB for its FacebookSession; bind calls prepare and
 * stores the owner and an initial session.
 */
package com.teltatra.core.tasks;

import com.teltatra.facebook.FacebookSession;

public abstract class FlagStepB extends ActionBase {

    public BindingHolderB owner;
    public FacebookSession binding;

    public abstract void onReady();

    public final FlagStepB bind(BindingHolderB owner, FacebookSession binding) {
        this.prepare();
        this.owner = owner;
        this.binding = binding;
        return this;
    }

    @Override
    public void onChildFinished(Task child) {
        // A deferred-and-finished child means the owner's session is taken into binding and
        // onReady runs; any other child result is copied via onOther.
        if (!child.isDeferredAndFinished()) {
            this.onOther(child);
        } else {
            this.binding = this.owner.binding;
            this.onReady();
        }
    }

    @Override
    public void execute() {
        if (this.owner != null) {
            this.owner.attachTo(this);
        } else {
            this.onReady();
        }
    }

    public void onOther(Task child) {
        this.copyResultFrom(child);
    }

}
