/*
 * Aims an ObjectRef at a QueryBase target with a StreamBindingListener and label, and hands itself
 * to the listener on detach.
 */
package com.teltatra.core.tasks;

public class StreamBinding extends ObjectRef {

    public static StreamBinding create(QueryBase cell,
        StreamBindingListener handler, String label) {
        return new StreamBinding().init(cell, handler, label);
    }

    public StreamBindingListener handler;

    public final StreamBinding init(QueryBase cell, StreamBindingListener handler,
        String label) {
        super.setTarget(cell);
        this.handler = handler;
        this.label = label;
        return this;
    }

    @Override
    public void detachFromParent() {
        // The listener runs before the inherited detach, so it sees the binding first.
        handler.handle(this);
        super.detachFromParent();
    }

}
