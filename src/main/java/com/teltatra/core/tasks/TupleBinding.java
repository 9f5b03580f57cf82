/*
 * Sets an IntervalCellBase as next cell with a TupleBindingListener and label, and notifies the
 * listener on detach.
 */
package com.teltatra.core.tasks;

public class TupleBinding extends IntervalCellStep {

    public static TupleBinding create(IntervalCellBase cell,
        TupleBindingListener handler, String label) {
        return new TupleBinding().init(cell, handler, label);
    }

    public TupleBindingListener handler;

    public final TupleBinding init(IntervalCellBase cell, TupleBindingListener handler,
        String label) {
        super.setNext(cell);
        this.handler = handler;
        this.label = label;
        return this;
    }

    @Override
    public void detachFromParent() {
        // The listener call precedes the inherited detach, so the listener sees the binding first.
        handler.handle(this);
        super.detachFromParent();
    }

}
