package com.teltatra.core.tasks;

public class StringMessageR extends ArrayCellStep  {
  public ArrayCellVisitor handler;

  public static StringMessageR of(ArrayCellBase holder, ArrayCellVisitor handler, String label) {
    return new StringMessageR().bind(holder, handler, label);
  }

  public final StringMessageR bind(ArrayCellBase holder, ArrayCellVisitor handler, String label) {
    // setNext links the holder before handler and label are stored.
    super.setNext(holder);

    this.handler = handler;

    this.label = label;

    return this;
  }

  @Override
  public void detachFromParent() {

    // handler must be non-null, and accept runs before the superclass detach.
    handler.accept(this);

    super.detachFromParent();
  }
}
