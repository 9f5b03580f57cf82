/*
 * Bytes-consuming step under AliasHolder: execute attaches a bound BytesHolder, and its deferred
 * completion copies the holder's bytes into data and calls onReady.
 */
package com.teltatra.core.tasks;

public abstract class BytesStepSix extends AliasHolder {

    public BytesHolder source;
    public byte[] data;

    public abstract void onReady();

    public final BytesStepSix bind(BytesHolder source, byte[] data) {
        this.prepare();
        this.source = source;
        this.data = data;
        return this;
    }

    @Override
    public void onChildFinished(Task child) {
        if (!child.isDeferredAndFinished()) {
            this.onOther(child);
        } else {
            this.data = this.source.bytes;
            this.onReady();
        }
    }

    @Override
    public void execute() {
        if (this.source != null) {
            this.source.attachTo(this);
        } else {
            // No holder to wait for, so onReady sees whatever data bind was given, possibly null.
            this.onReady();
        }
    }

    public void onOther(Task child) {
        this.copyResultFrom(child);
    }

}
