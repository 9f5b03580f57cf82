/*
 * Chains to the task given to setNext; when that child reports back, its target is copied first
 * and then this step completes or takes the child's error.
 */
package com.teltatra.core.tasks;

public abstract class ForwardStep04 extends TargetHolder {

    public TargetHolder next;

    final public ForwardStep04 setNext(TargetHolder task) {

        this.markTarget();

        this.next = task;

        return this;

    }

    @Override
    public void onChildFinished(Task child) {

        this.target = ((TargetHolder)child).target;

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
