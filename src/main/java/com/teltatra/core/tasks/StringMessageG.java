package com.teltatra.core.tasks;

public class StringMessageG extends TextCellStep  {
  public TextCellListener handler;

  public static StringMessageG of(TextCellBase holder, TextCellListener handler, String label) {
    return new StringMessageG().bind(holder, handler, label);
  }

  public final StringMessageG bind(TextCellBase holder, TextCellListener handler, String label) {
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
