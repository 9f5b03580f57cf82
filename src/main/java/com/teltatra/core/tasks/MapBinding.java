/*
 * Binds a VectorCellBase as next cell with a MapBindingListener and label, handing the binding to
 * the listener when it detaches.
 */
package com.teltatra.core.tasks;

public class MapBinding extends VectorCellStep {

    public static MapBinding create(VectorCellBase cell,
        MapBindingListener handler, String label) {
        return new MapBinding().init(cell, handler, label);
    }

    public MapBindingListener handler;

    public final MapBinding init(VectorCellBase cell, MapBindingListener handler,
        String label) {
        super.setNext(cell);
        this.handler = handler;
        this.label = label;
        return this;
    }

    @Override
    public void detachFromParent() {
        // Listener first, then the inherited detach, in that fixed order; a null listener throws
        // before the detach.
        handler.handle(this);
        super.detachFromParent();
    }

}
