package com.teltatra.core.tasks;

public class StringMessageO extends ForwardStep15  {
  public NodeVisitor6 handler;

  public static StringMessageO of(DateCellBase holder, NodeVisitor6 handler, String label) {
    return new StringMessageO().bind(holder, handler, label);
  }

  public final StringMessageO bind(DateCellBase holder, NodeVisitor6 handler, String label) {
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
