/*
 * Abstract task that yields an EngineConfig: with no owner it resolves at once with the bound
 * value, otherwise it waits on the SourceHolder and copies its source field.
 */
package com.teltatra.core.tasks;

import com.teltatra.collections.EngineConfig;

public abstract class ValueTask extends Task  {
  public EngineConfig value;
  public SourceHolder owner;

  public abstract void onResolved();

  public final ValueTask bind(SourceHolder owner, EngineConfig value) {
    reset();

    this.value = value;

    this.owner = owner;

    return this;
  }

  @Override
  public void onChildFinished(Task child) {

    // A child that is not deferred-and-finished only has its result copied; value and onResolved
    // are left alone.
    if (!child.isDeferredAndFinished()) {

      delegate(child);

      return;
    }

    value = owner.source;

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
