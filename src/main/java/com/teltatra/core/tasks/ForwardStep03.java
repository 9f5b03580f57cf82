/*
 * Chains to the task given to setNext and, when that child finishes, copies back its binding
 * whether it succeeded or not, then completes or takes the child's error.
 */
package com.teltatra.core.tasks;

public abstract class ForwardStep03 extends BindingHolderB {

    public BindingHolderB next;

    final public ForwardStep03 setNext(BindingHolderB task) {

        this.markSession();

        this.next = task;

        return this;

    }

    @Override
    public void onChildFinished(Task child) {

        this.binding = ((BindingHolderB)child).binding;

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
