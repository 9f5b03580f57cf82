package com.teltatra.core.tasks;

public class StringMessageL extends BoolCellStep  {
  public BoolCellVisitor handler;

  public static StringMessageL of(BoolCellBase holder, BoolCellVisitor handler, String label) {
    return new StringMessageL().bind(holder, handler, label);
  }

  public final StringMessageL bind(BoolCellBase holder, BoolCellVisitor handler, String label) {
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
