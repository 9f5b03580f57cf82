package com.teltatra.core.tasks;

public class StringMessageQ extends ForwardStep17  {
  public NodeVisitor8 handler;

  public static StringMessageQ of(BlobCellBase holder, NodeVisitor8 handler, String label) {
    return new StringMessageQ().bind(holder, handler, label);
  }

  public final StringMessageQ bind(BlobCellBase holder, NodeVisitor8 handler, String label) {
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
