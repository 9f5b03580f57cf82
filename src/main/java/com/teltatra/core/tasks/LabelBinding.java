/*
 * Sets an ActionBase as next cell of a ForwardStep33 with a LabelBindingListener and label, and
 * notifies that listener on detach.
 */
package com.teltatra.core.tasks;

public class LabelBinding extends ForwardStep33 {

    public static LabelBinding create(ActionBase cell,
        LabelBindingListener handler, String label) {
        return new LabelBinding().init(cell, handler, label);
    }

    public LabelBindingListener handler;

    public final LabelBinding init(ActionBase cell, LabelBindingListener handler,
        String label) {
        super.setNext(cell);
        this.handler = handler;
        this.label = label;
        return this;
    }

    @Override
    public void detachFromParent() {
        // Called before the inherited detach, so the listener sees the binding first.
        handler.handle(this);
        super.detachFromParent();
    }

}
