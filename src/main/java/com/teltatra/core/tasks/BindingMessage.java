package com.teltatra.core.tasks;

public class BindingMessage extends BindingStep  {
  public BindingMessageHandler handler;

  public static BindingMessage of(BindingHolder holder, BindingMessageHandler handler, String label) {
    return new BindingMessage().bind(holder, handler, label);
  }

  public final BindingMessage bind(BindingHolder holder, BindingMessageHandler handler, String label) {
    // setNext links the holder before handler and label are stored.
    super.setNext(holder);

    this.handler = handler;

    this.label = label;

    return this;
  }

  @Override
  public void detachFromParent() {

    // handler must be non-null, and it is called before the superclass detach.
    handler.handle(this);

    super.detachFromParent();
  }
}
