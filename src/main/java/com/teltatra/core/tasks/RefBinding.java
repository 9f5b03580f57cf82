/*
 * Binds a SetCellBase as next cell with a SetCellVisitor and label; the visitor is told of the
 * binding on detach.
 */
package com.teltatra.core.tasks;

public class RefBinding extends SetCellStep {

    public static RefBinding create(SetCellBase cell, SetCellVisitor handler,
         String label) {
        return new RefBinding().init(cell, handler, label);
    }

    public SetCellVisitor handler;

    public final RefBinding init(SetCellBase cell, SetCellVisitor handler,
        String label) {
        super.setNext(cell);
        this.handler = handler;
        this.label = label;
        return this;
    }

    @Override
    public void detachFromParent() {
        // The visitor call comes first; a null visitor throws before the inherited detach.
        handler.accept(this);
        super.detachFromParent();
    }

}
