package com.teltatra.core.tasks;

public class StringMessageH extends IntCellStep  {
  public FailureListener handler;

  public static StringMessageH of(IntCellBase holder, FailureListener handler, String label) {
    return new StringMessageH().bind(holder, handler, label);
  }

  public final StringMessageH bind(IntCellBase holder, FailureListener handler, String label) {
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
