/*
 * Abstract task that yields an int: with no owner it resolves at once with the bound value,
 * otherwise it waits on the CountHolder and copies its count.
 */
package com.teltatra.core.tasks;

public abstract class IntTask extends Task  {
  public CountHolder owner;
  public int value;

  public abstract void onResolved();

  public final IntTask bind(CountHolder owner, int value) {
    reset();

    this.value = value;

    this.owner = owner;

    return this;
  }

  @Override
  public void onChildFinished(Task child) {

    // Non-deferred or unfinished children only have their result copied; the value stays
    // unchanged.
    if (!child.isDeferredAndFinished()) {

      delegate(child);

      return;
    }

    value = owner.count;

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
