package com.teltatra.core.tasks;

public class IntCellMessage extends IntCellStep  {
  public FailureListener handler;

  public static IntCellMessage of(IntCellBase holder, FailureListener handler, String label) {
    return new IntCellMessage().bind(holder, handler, label);
  }

  public final IntCellMessage bind(IntCellBase holder, FailureListener handler, String label) {
    // setNext links the holder before handler and label are stored.
    super.setNext(holder);

    this.handler = handler;

    this.label = label;

    return this;
  }

  @Override
  public void detachFromParent() {

    // handler must be non-null; onFailure runs before the superclass detach.
    handler.onFailure(this);

    super.detachFromParent();
  }
}
