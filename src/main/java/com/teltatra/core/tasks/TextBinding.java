/*
 * Binds a RefCellBase as next cell with a RefCellVisitor and label, and passes the binding to the
 * visitor on detach.
 */
package com.teltatra.core.tasks;

public class TextBinding extends RefCellStep {

    public static TextBinding create(RefCellBase cell, RefCellVisitor handler,
         String label) {
        return new TextBinding().init(cell, handler, label);
    }

    public RefCellVisitor handler;

    public final TextBinding init(RefCellBase cell, RefCellVisitor handler,
        String label) {
        super.setNext(cell);
        this.handler = handler;
        this.label = label;
        return this;
    }

    @Override
    public void detachFromParent() {
        // Called before the inherited detach; a null visitor throws first.
        handler.accept(this);
        super.detachFromParent();
    }

}
