/*
 * Runs next as a child and, when it ends, takes its items and finishes with its outcome; next must
 * already be set when execute runs.
 */
package com.teltatra.core.tasks;

public abstract class ForwardStep01 extends ItemsHolder {

    public ItemsHolder next;

    @Override
    public void onChildFinished(Task child) {

        this.items = ((ItemsHolder)child).items;

        if (child.isDeferredAndFinished()) {

            this.complete();

        } else {

            this.copyResultFrom(child);

        }

    }

    @Override
    public void execute() {

        this.next.attachTo(this);

    }

}
