/*
 * Chains to the task given to setNext; when that child reports back, its mix is copied first and
 * then this step completes or takes its error.
 */
package com.teltatra.core.tasks;

public abstract class ForwardStep05 extends MixHolder {

    public MixHolder next;

    final public ForwardStep05 setNext(MixHolder task) {

        this.markIndex();

        this.next = task;

        return this;

    }

    @Override
    public void onChildFinished(Task child) {

        this.mix = ((MixHolder)child).mix;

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
