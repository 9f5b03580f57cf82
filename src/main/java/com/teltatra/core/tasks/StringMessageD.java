/*
 * A labelled step linked to a target holder as its next step, which passes itself to a ref visitor
 * when it is detached; bind returns this.
 */
package com.teltatra.core.tasks;

public class StringMessageD extends ForwardStep04  {
  public RefVisitor handler;

  public static StringMessageD of(TargetHolder holder, RefVisitor handler, String label) {
    return new StringMessageD().bind(holder, handler, label);
  }

  public final StringMessageD bind(TargetHolder holder, RefVisitor handler, String label) {
    super.setNext(holder);

    this.handler = handler;

    this.label = label;

    return this;
  }

  @Override
  public void detachFromParent() {

    // The visitor sees this message while it is still attached to its parent.
    handler.visitRef(this);

    super.detachFromParent();
  }
}
