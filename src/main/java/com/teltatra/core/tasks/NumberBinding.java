/*
 * Attaches a RecordCellBase as next cell with a RecordCellVisitor and label; on detach the visitor
 * receives the binding.
 */
package com.teltatra.core.tasks;

public class NumberBinding extends RecordCellStep {

    public static NumberBinding create(RecordCellBase cell,
        RecordCellVisitor handler, String label) {
        return new NumberBinding().init(cell, handler, label);
    }

    public RecordCellVisitor handler;

    public final NumberBinding init(RecordCellBase cell, RecordCellVisitor handler,
        String label) {
        super.setNext(cell);
        this.handler = handler;
        this.label = label;
        return this;
    }

    @Override
    public void detachFromParent() {
        // The visitor call precedes the inherited detach, so a null handler throws before that
        // detach happens.
        handler.accept(this);
        super.detachFromParent();
    }

}
