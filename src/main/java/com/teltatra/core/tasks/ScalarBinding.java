/*
 * Sets a MapCellBase as next cell with a MapCellVisitor and label, and passes the binding to that
 * visitor on detach.
 */
package com.teltatra.core.tasks;

public class ScalarBinding extends MapCellStep {

    public static ScalarBinding create(MapCellBase cell, MapCellVisitor handler,
         String label) {
        return new ScalarBinding().init(cell, handler, label);
    }

    public MapCellVisitor handler;

    public final ScalarBinding init(MapCellBase cell, MapCellVisitor handler,
        String label) {
        super.setNext(cell);
        this.handler = handler;
        this.label = label;
        return this;
    }

    @Override
    public void detachFromParent() {
        // Done before the inherited detach, so the visitor runs first.
        handler.accept(this);
        super.detachFromParent();
    }

}
