/*
 * Points a FloatRef at an ArrayHolderBase target with a CursorBindingListener and label, and
 * reports itself to that listener when detaching.
 */
package com.teltatra.core.tasks;

public class CursorBinding extends FloatRef {

    public static CursorBinding create(ArrayHolderBase cell,
        CursorBindingListener handler, String label) {
        return new CursorBinding().init(cell, handler, label);
    }

    public CursorBindingListener handler;

    public final CursorBinding init(ArrayHolderBase cell, CursorBindingListener handler,
        String label) {
        super.setTarget(cell);
        this.handler = handler;
        this.label = label;
        return this;
    }

    @Override
    public void detachFromParent() {
        // The listener runs ahead of the inherited detach, so it sees the binding before that
        // step.
        handler.handle(this);
        super.detachFromParent();
    }

}
