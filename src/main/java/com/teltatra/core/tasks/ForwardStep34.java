/*
 * Chains to one next task and, when it finishes, copies its mesh before completing or taking the
 * child's error code and message.
 */
package com.teltatra.core.tasks;

public abstract class ForwardStep34 extends StepBase {

    public StepBase next;

    /**
     * Must be called before execute, which dereferences next.
     */
    final public ForwardStep34 setNext(StepBase task) {

        this.prepare();

        this.next = task;

        return this;

    }

    @Override
    public void onChildFinished(Task child) {

        this.mesh = ((StepBase)child).mesh;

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
