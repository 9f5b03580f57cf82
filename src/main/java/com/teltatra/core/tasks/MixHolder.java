/*
 * Task base holding a BaseMessage; bind wraps this holder itself, with listener and label, in a
 * BindingMessage.
 */
package com.teltatra.core.tasks;

import com.teltatra.collections.BaseMessage;

public abstract class MixHolder extends Task {

    public BaseMessage mix;

    public final BindingMessage bind(BindingListener listener, String label) {
        return BindingMessage.of(this, listener, label);
    }

    public final MixHolder markIndex() {
        this.getSelf();
        return this;
    }

}
