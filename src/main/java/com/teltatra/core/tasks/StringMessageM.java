package com.teltatra.core.tasks;

public class StringMessageM extends ForwardStep13  {
  public NodeVisitor4 handler;

  public static StringMessageM of(ByteCellBase holder, NodeVisitor4 handler, String label) {
    return new StringMessageM().bind(holder, handler, label);
  }

  public final StringMessageM bind(ByteCellBase holder, NodeVisitor4 handler, String label) {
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
