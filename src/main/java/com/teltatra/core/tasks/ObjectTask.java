/*
 * Abstract task that yields a Size: with no owner it resolves at once with the bound result,
 * otherwise it waits on the SpanHolder and copies its span.
 */
package com.teltatra.core.tasks;

import com.teltatra.cache2.Size;

public abstract class ObjectTask extends Task  {
  public Size result;
  public SpanHolder owner;

  public abstract void onResolved();

  public final ObjectTask bind(SpanHolder owner, Size result) {
    reset();

    this.result = result;

    this.owner = owner;

    return this;
  }

  @Override
  public void onChildFinished(Task child) {

    // A child that is not deferred-and-finished only has its result copied; onResolved is not
    // called.
    if (!child.isDeferredAndFinished()) {

      delegate(child);

      return;
    }

    result = owner.span;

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
