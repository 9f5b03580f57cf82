/*
 * Holds a GeoCellBase as next cell with a RangeBindingListener and label, and reports to the
 * listener when detaching from its parent.
 */
package com.teltatra.core.tasks;

public class RangeBinding extends GeoCellStep {

    public static RangeBinding create(GeoCellBase cell,
        RangeBindingListener handler, String label) {
        return new RangeBinding().init(cell, handler, label);
    }

    public RangeBindingListener handler;

    public final RangeBinding init(GeoCellBase cell, RangeBindingListener handler,
        String label) {
        super.setNext(cell);
        this.handler = handler;
        this.label = label;
        return this;
    }

    @Override
    public void detachFromParent() {
        // Reported before the inherited detach, not after; a null listener throws first.
        handler.handle(this);
        super.detachFromParent();
    }

}
