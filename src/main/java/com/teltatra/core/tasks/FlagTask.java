/*
 * Abstract task that yields a boolean: with no owner it resolves at once with the bound flag,
 * otherwise it waits on the owner and copies its ready field.
 */
package com.teltatra.core.tasks;

public abstract class FlagTask extends Task  {
  public boolean flag;
  public BaseResult owner;

  public abstract void onResolved();

  public final FlagTask bind(BaseResult owner, boolean flag) {
    reset();

    this.flag = flag;

    this.owner = owner;

    return this;
  }

  @Override
  public void onChildFinished(Task child) {

    // A child that is not deferred-and-finished only has its result copied; onResolved is skipped.
    if (!child.isDeferredAndFinished()) {

      delegate(child);

      return;
    }

    flag = owner.ready;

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
