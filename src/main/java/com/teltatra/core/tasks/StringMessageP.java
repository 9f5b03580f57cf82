package com.teltatra.core.tasks;

public class StringMessageP extends UuidCellStep  {
  public UuidCellVisitor handler;

  public static StringMessageP of(UuidCellBase holder, UuidCellVisitor handler, String label) {
    return new StringMessageP().bind(holder, handler, label);
  }

  public final StringMessageP bind(UuidCellBase holder, UuidCellVisitor handler, String label) {
    // setNext links the holder before handler and label are stored.
    super.setNext(holder);

    this.handler = handler;

    this.label = label;

    return this;
  }

  @Override
  public void detachFromParent() {

    // handler must be non-null; accept runs before the superclass detach.
    handler.accept(this);

    super.detachFromParent();
  }
}
