/*
 * Task base that carries a Widget and can wrap itself, with a handler and label, in a
 * StringMessageB.
 */
package com.teltatra.core.tasks;

import com.teltatra.layout.Widget;

public abstract class BindingHolderA extends Task {

    public Widget binding;

    public final StringMessageB bind(MessageHandlerB handler, String label) {
        return StringMessageB.of(this, handler, label);
    }

    public final BindingHolderA markBinding() {
        this.getSelf();
        return this;
    }

}
