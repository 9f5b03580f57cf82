/*
 * Step built on BytesHolder that reads an int from a CountValue: execute attaches the CountValue,
 * and its deferred completion sets count before onReady.
 */
package com.teltatra.core.tasks;

public abstract class CountStep2 extends BytesHolder {

    public int count;
    public CountValue owner;

    public abstract void onReady();

    public final CountStep2 bind(CountValue owner, int count) {
        this.markDirty();
        this.owner = owner;
        this.count = count;
        return this;
    }

    @Override
    public void onChildFinished(Task child) {
        // Other child outcomes skip onReady and go to onOther, which copies that child's result.
        if (!child.isDeferredAndFinished()) {
            this.onOther(child);
        } else {
            this.count = this.owner.value;
            this.onReady();
        }
    }

    @Override
    public void execute() {
        if (this.owner != null) {
            this.owner.attachTo(this);
        } else {
            this.onReady();
        }
    }

    public void onOther(Task child) {
        this.copyResultFrom(child);
    }

}
