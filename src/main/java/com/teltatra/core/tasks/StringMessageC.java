/*
 * A labelled step linked to a holder as its next step, which passes itself to a scalar visitor
 * when it is detached; bind returns this so calls chain.
 */
package com.teltatra.core.tasks;

public class StringMessageC extends ForwardStep03  {
  public ScalarVisitor handler;

  public static StringMessageC of(BindingHolderB holder, ScalarVisitor handler, String label) {
    return new StringMessageC().bind(holder, handler, label);
  }

  public final StringMessageC bind(BindingHolderB holder, ScalarVisitor handler, String label) {
    super.setNext(holder);

    this.handler = handler;

    this.label = label;

    return this;
  }

  @Override
  public void detachFromParent() {

    // The visitor sees this message while it is still attached to its parent.
    handler.visitScalar(this);

    super.detachFromParent();
  }
}
