package com.teltatra.core.tasks;

public class StringMessageQ extends BlobCellStep  {
  public BlobCellVisitor handler;

  public static StringMessageQ of(BlobCellBase holder, BlobCellVisitor handler, String label) {
    return new StringMessageQ().bind(holder, handler, label);
  }

  public final StringMessageQ bind(BlobCellBase holder, BlobCellVisitor handler, String label) {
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
