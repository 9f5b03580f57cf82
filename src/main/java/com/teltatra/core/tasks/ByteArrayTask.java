/*
 * Abstract task that yields a byte array: with no owner it resolves at once with the bound bytes,
 * otherwise it waits on the owner and takes its bytes.
 */
package com.teltatra.core.tasks;

public abstract class ByteArrayTask extends Task  {
  public byte[] data;
  public BytesHolder owner;

  public abstract void onResolved();

  public final ByteArrayTask bind(BytesHolder owner, byte[] data) {
    reset();

    this.data = data;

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

    data = owner.bytes;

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
