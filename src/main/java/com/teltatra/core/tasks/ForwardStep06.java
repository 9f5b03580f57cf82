/*
 * Chains to the task given to setNext; when that child reports back, its cursor is copied first
 * and then this step completes or takes the child's error.
 */
package com.teltatra.core.tasks;

public abstract class ForwardStep06 extends PathHolder {

    public PathHolder next;

    final public ForwardStep06 setNext(PathHolder task) {

        this.markPath();

        this.next = task;

        return this;

    }

    @Override
    public void onChildFinished(Task child) {

        this.cursor = ((PathHolder)child).cursor;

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
