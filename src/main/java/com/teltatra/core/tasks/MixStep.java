/*
 * Step over BindingHolderA that takes its BaseMessage from a MixHolder: execute attaches the
 * holder, or calls onReady directly when none is bound.
 */
package com.teltatra.core.tasks;

import com.teltatra.collections.BaseMessage;

public abstract class MixStep extends BindingHolderA {

    public MixHolder owner;
    public BaseMessage mix;

    public abstract void onReady();

    public final MixStep bind(MixHolder owner, BaseMessage mix) {
        this.markBinding();
        this.owner = owner;
        this.mix = mix;
        return this;
    }

    @Override
    public void onChildFinished(Task child) {
        if (!child.isDeferredAndFinished()) {
            this.onOther(child);
        } else {
            // Deferred completion of the holder replaces mix with the holder's current message, so
            // a mix given to bind is overwritten here.
            this.mix = this.owner.mix;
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
