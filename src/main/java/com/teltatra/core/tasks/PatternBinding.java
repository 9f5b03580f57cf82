/*
 * Sets a TimeCellBase as next cell with a PatternBindingListener and label; detaching first hands
 * the binding to the listener.
 */
package com.teltatra.core.tasks;

public class PatternBinding extends TimeCellStep {

    public static PatternBinding create(TimeCellBase cell,
        PatternBindingListener handler, String label) {
        return new PatternBinding().init(cell, handler, label);
    }

    public PatternBindingListener handler;

    public final PatternBinding init(TimeCellBase cell, PatternBindingListener handler,
        String label) {
        super.setNext(cell);
        this.handler = handler;
        this.label = label;
        return this;
    }

    @Override
    public void detachFromParent() {
        // Runs ahead of the inherited detach, and a null listener throws before it.
        handler.handle(this);
        super.detachFromParent();
    }

}
