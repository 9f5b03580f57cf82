/*
 * Links a PathCellBase next cell, a RecordBindingListener and a label; create builds one via init,
 * which returns the instance.
 */
package com.teltatra.core.tasks;

public class RecordBinding extends PathCellStep {

    public static RecordBinding create(PathCellBase cell,
        RecordBindingListener handler, String label) {
        return new RecordBinding().init(cell, handler, label);
    }

    public RecordBindingListener handler;

    public final RecordBinding init(PathCellBase cell, RecordBindingListener handler,
        String label) {
        super.setNext(cell);
        this.handler = handler;
        this.label = label;
        return this;
    }

    @Override
    public void detachFromParent() {
        // The listener sees the binding before the inherited detach runs.
        handler.handle(this);
        super.detachFromParent();
    }

}
