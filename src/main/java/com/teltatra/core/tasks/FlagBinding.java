/*
 * Links an EnumCellBase as next cell with an EnumCellVisitor and label; detaching passes the
 * binding to the visitor first.
 */
package com.teltatra.core.tasks;

public class FlagBinding extends EnumCellStep {

    public static FlagBinding create(EnumCellBase cell, EnumCellVisitor handler,
         String label) {
        return new FlagBinding().init(cell, handler, label);
    }

    public EnumCellVisitor handler;

    public final FlagBinding init(EnumCellBase cell, EnumCellVisitor handler,
        String label) {
        super.setNext(cell);
        this.handler = handler;
        this.label = label;
        return this;
    }

    @Override
    public void detachFromParent() {
        // A null handler throws here, before the inherited detach can run.
        handler.accept(this);
        super.detachFromParent();
    }

}
