package com.teltatra.core.tasks;

public class StringMessageI extends LongCellStep  {
  public LongCellListener handler;

  public static StringMessageI of(LongCellBase holder, LongCellListener handler, String label) {
    return new StringMessageI().bind(holder, handler, label);
  }

  public final StringMessageI bind(LongCellBase holder, LongCellListener handler, String label) {
    // setNext links the holder before handler and label are stored.
    super.setNext(holder);

    this.handler = handler;

    this.label = label;

    return this;
  }

  @Override
  public void detachFromParent() {

    // handler must be non-null; onResult runs before the superclass detach.
    handler.onResult(this);

    super.detachFromParent();
  }
}
