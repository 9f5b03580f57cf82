/*
 * Points an IntRef at a FilterBase target, keeps a BufferBindingListener and label, and hands
 * itself to that listener on detach.
 */
package com.teltatra.core.tasks;

public class BufferBinding extends IntRef {

    public static BufferBinding create(FilterBase cell,
        BufferBindingListener handler, String label) {
        return new BufferBinding().init(cell, handler, label);
    }

    public BufferBindingListener handler;

    public final BufferBinding init(FilterBase cell, BufferBindingListener handler,
        String label) {
        super.setTarget(cell);
        this.handler = handler;
        this.label = label;
        return this;
    }

    @Override
    public void detachFromParent() {
        // The listener is called first, so it sees the binding before the inherited detach runs.
        handler.handle(this);
        super.detachFromParent();
    }

}
