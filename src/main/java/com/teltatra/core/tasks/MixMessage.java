package com.teltatra.core.tasks;

public class MixMessage extends MixStep  {
  public BindingListener handler;

  public static MixMessage of(MixHolder holder, BindingListener handler, String label) {
    return new MixMessage().bind(holder, handler, label);
  }

  public final MixMessage bind(MixHolder holder, BindingListener handler, String label) {
    // setNext links the holder before handler and label are stored.
    super.setNext(holder);

    this.handler = handler;

    this.label = label;

    return this;
  }

  @Override
  public void detachFromParent() {

    // handler must be non-null; onBound runs before the superclass detach.
    handler.onBound(this);

    super.detachFromParent();
  }
}
