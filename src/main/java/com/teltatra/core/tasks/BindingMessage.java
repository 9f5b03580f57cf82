/*
 * Step bound to a MixHolder, a BindingListener and a label; on detach it calls onBound with
 * itself, then runs the inherited detach.
 */
package com.teltatra.core.tasks;

public class BindingMessage extends ForwardStep05  {
  public BindingListener handler;

  public static BindingMessage of(MixHolder holder, BindingListener handler, String label) {
    return new BindingMessage().bind(holder, handler, label);
  }

  public final BindingMessage bind(MixHolder holder, BindingListener handler, String label) {
    super.setNext(holder);

    this.handler = handler;

    this.label = label;

    return this;
  }

  @Override
  public void detachFromParent() {

    // The listener sees the message before super runs; a null handler throws NullPointerException
    // and skips the inherited detach.
    handler.onBound(this);

    super.detachFromParent();
  }
}
