/*
 * Chains to the task given to setNext and, when that child finishes, copies back its binding
 * whether it succeeded or not, then completes or takes the child's error.
 */
package com.teltatra.core.tasks;

public abstract class ForwardStep02 extends BindingHolderA {

    public BindingHolderA next;

    final public ForwardStep02 setNext(BindingHolderA task) {

        this.markBinding();

        this.next = task;

        return this;

    }

    @Override
    public void onChildFinished(Task child) {

        this.binding = ((BindingHolderA)child).binding;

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
