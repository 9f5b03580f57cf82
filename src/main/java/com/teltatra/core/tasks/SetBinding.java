/*
 * Connects a MatrixCellBase next cell, a SetBindingListener and a label, and notifies the listener
 * as it detaches.
 */
package com.teltatra.core.tasks;

public class SetBinding extends MatrixCellStep {

    public static SetBinding create(MatrixCellBase cell,
        SetBindingListener handler, String label) {
        return new SetBinding().init(cell, handler, label);
    }

    public SetBindingListener handler;

    public final SetBinding init(MatrixCellBase cell, SetBindingListener handler,
        String label) {
        super.setNext(cell);
        this.handler = handler;
        this.label = label;
        return this;
    }

    @Override
    public void detachFromParent() {
        // The listener goes first, so a null listener throws before the inherited detach.
        handler.handle(this);
        super.detachFromParent();
    }

}
