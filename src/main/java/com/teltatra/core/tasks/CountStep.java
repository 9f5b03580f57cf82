/*
 * Step that waits on a CountHolder and copies its count before onReady; with no owner, execute
 * calls onReady using the count given to bind.
 */
package com.teltatra.core.tasks;

public abstract class CountStep extends MixHolder {

    public CountHolder owner;
    public int count;

    public abstract void onReady();

    public final CountStep bind(CountHolder owner, int count) {
        this.markIndex();
        this.owner = owner;
        this.count = count;
        return this;
    }

    @Override
    public void onChildFinished(Task child) {
        if (!child.isDeferredAndFinished()) {
            this.onOther(child);
        } else {
            // Reached only for a deferred-and-finished child; for example bind(owner, 0) with
            // owner.count at 7 leaves count at 7 when onReady runs.
            this.count = this.owner.count;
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
