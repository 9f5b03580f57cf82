/*
 * Abstract task that yields a BaseMessageList: with no owner it resolves at once with the bound
 * value, otherwise it waits on the StepBase and copies its mesh field.
 */
package com.teltatra.core.tasks;

import com.teltatra.collections.BaseMessageList;

public abstract class ObjectPairTask extends Task  {
  public BaseMessageList value;
  public StepBase owner;

  public abstract void onResolved();

  public final ObjectPairTask bind(StepBase owner, BaseMessageList value) {
    reset();

    this.value = value;

    this.owner = owner;

    return this;
  }

  @Override
  public void onChildFinished(Task child) {

    // A child that is not deferred-and-finished only has its result copied; onResolved is not
    // invoked.
    if (!child.isDeferredAndFinished()) {

      delegate(child);

      return;
    }

    value = owner.mesh;

    onResolved();
  }

  @Override
  public void execute() {

    if (owner != null) {

      owner.attachTo(this);
    }

    else {

      onResolved();
    }
  }

  public void delegate(Task child) {
    copyResultFrom( child);
  }
}
