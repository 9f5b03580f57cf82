/*
 * Step that waits on a ValuesHolderB and takes its int array before onReady; with no holder,
 * execute calls onReady on the values passed to bind.
 */
package com.teltatra.core.tasks;

public abstract class ValuesStep extends StepBase {

    public ValuesHolderB owner;
    public int[] values;

    public abstract void onReady();

    public final ValuesStep bind(ValuesHolderB owner, int[] values) {
        this.prepare();
        this.owner = owner;
        this.values = values;
        return this;
    }

    @Override
    public void onChildFinished(Task child) {
        if (!child.isDeferredAndFinished()) {
            this.onOther(child);
        } else {
            // Shares the holder's array: if owner.values is {1, 2}, writes through values also
            // change owner.values.
            this.values = this.owner.values;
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
