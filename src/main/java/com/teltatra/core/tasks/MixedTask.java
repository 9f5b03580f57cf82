/*
 * Abstract task that yields a BaseMessage: with no owner it resolves at once with the bound value,
 * otherwise it waits on the MixHolder and copies its mix.
 */
package com.teltatra.core.tasks;

import com.teltatra.collections.BaseMessage;

public abstract class MixedTask extends Task  {
  public BaseMessage value;
  public MixHolder owner;

  public abstract void onResolved();

  public final MixedTask bind(MixHolder owner, BaseMessage value) {
    reset();

    this.value = value;

    this.owner = owner;

    return this;
  }

  @Override
  public void onChildFinished(Task child) {

    // A child that is not deferred-and-finished only has its result copied; value and onResolved
    // are untouched.
    if (!child.isDeferredAndFinished()) {

      delegate(child);

      return;
    }

    value = owner.mix;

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
