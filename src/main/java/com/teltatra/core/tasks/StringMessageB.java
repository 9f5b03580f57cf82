/*
 * A labelled step linked to a holder as its next step, which notifies its handler when it is
 * detached; of builds and binds one in a single call.
 */
package com.teltatra.core.tasks;

public class StringMessageB extends ForwardStep02  {
  public MessageHandlerB handler;

  public static StringMessageB of(BindingHolderA holder, MessageHandlerB handler, String label) {
    return new StringMessageB().bind(holder, handler, label);
  }

  public final StringMessageB bind(BindingHolderA holder, MessageHandlerB handler, String label) {
    super.setNext(holder);

    this.handler = handler;

    this.label = label;

    return this;
  }

  @Override
  public void detachFromParent() {

    // The handler must have been set by bind, or this throws before any detach happens.
    handler.handle(this);

    super.detachFromParent();
  }
}
