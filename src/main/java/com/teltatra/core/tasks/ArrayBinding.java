/*
 * Pairs a ListCellBase cell with a ListCellVisitor and label, and notifies the visitor when the
 * binding detaches from its parent.
 */
package com.teltatra.core.tasks;

public class ArrayBinding extends ListCellStep {

    public static ArrayBinding create(ListCellBase cell, ListCellVisitor handler,
         String label) {
        return new ArrayBinding().init(cell, handler, label);
    }

    public ListCellVisitor handler;

    public final ArrayBinding init(ListCellBase cell, ListCellVisitor handler,
        String label) {
        super.setNext(cell);
        this.handler = handler;
        this.label = label;
        return this;
    }

    @Override
    public void detachFromParent() {
        // The visitor runs before the inherited detach, so a null handler throws before that
        // detach runs.
        handler.accept(this);
        super.detachFromParent();
    }

}
