/*
 * Runs the stored next task under itself and, on its finish, copies the child's cursor and either
 * completes or takes the child's error.
 */
package com.teltatra.core.tasks;

public abstract class ForwardStep33 extends ActionBase {

    public ActionBase next;

    /**
     * Must be called before execute, which dereferences next.
     */
    final public ForwardStep33 setNext(ActionBase task) {

        this.prepare();

        this.next = task;

        return this;

    }

    @Override
    public void onChildFinished(Task child) {

        this.cursor = ((ActionBase)child).cursor;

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
