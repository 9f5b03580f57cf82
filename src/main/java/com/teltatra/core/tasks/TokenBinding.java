/*
 * Links a TupleCellBase next cell with a TupleCellVisitor and label; create chains construction
 * and init.
 */
package com.teltatra.core.tasks;

public class TokenBinding extends TupleCellStep {

    public static TokenBinding create(TupleCellBase cell, TupleCellVisitor handler,
         String label) {
        return new TokenBinding().init(cell, handler, label);
    }

    public TupleCellVisitor handler;

    public final TokenBinding init(TupleCellBase cell, TupleCellVisitor handler,
        String label) {
        super.setNext(cell);
        this.handler = handler;
        this.label = label;
        return this;
    }

    @Override
    public void detachFromParent() {
        // The visitor receives the binding before the inherited detach runs, and a null visitor
        // throws before it.
        handler.accept(this);
        super.detachFromParent();
    }

}
