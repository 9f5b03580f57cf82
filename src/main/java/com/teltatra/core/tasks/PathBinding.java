/*
 * Connects a StepBase as next cell of a ForwardStep34, keeping a PathBindingListener and label,
 * and notifies the listener on detach.
 */
package com.teltatra.core.tasks;

public class PathBinding extends ForwardStep34 {

    public static PathBinding create(StepBase cell, PathBindingListener handler,
         String label) {
        return new PathBinding().init(cell, handler, label);
    }

    public PathBindingListener handler;

    public final PathBinding init(StepBase cell, PathBindingListener handler,
        String label) {
        super.setNext(cell);
        this.handler = handler;
        this.label = label;
        return this;
    }

    @Override
    public void detachFromParent() {
        // Notification comes before the inherited detach runs, not after it.
        handler.handle(this);
        super.detachFromParent();
    }

}
