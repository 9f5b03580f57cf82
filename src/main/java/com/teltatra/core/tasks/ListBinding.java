/*
 * Ties a StructCellBase next cell to a StructCellVisitor and label; create is shorthand for
 * construction plus init.
 */
package com.teltatra.core.tasks;

public class ListBinding extends StructCellStep {

    public static ListBinding create(StructCellBase cell, StructCellVisitor handler,
         String label) {
        return new ListBinding().init(cell, handler, label);
    }

    public StructCellVisitor handler;

    public final ListBinding init(StructCellBase cell, StructCellVisitor handler,
        String label) {
        super.setNext(cell);
        this.handler = handler;
        this.label = label;
        return this;
    }

    @Override
    public void detachFromParent() {
        // The visitor gets the binding before the inherited detach runs; a null visitor throws
        // first.
        handler.accept(this);
        super.detachFromParent();
    }

}
