/*
 * A labelled step linked to a path holder as its next step, which reports itself to a result
 * listener when it is detached; bind returns this.
 */
package com.teltatra.core.tasks;

public class StringMessageF extends ForwardStep06  {
  public ResultListener handler;

  public static StringMessageF of(PathHolder holder, ResultListener handler, String label) {
    return new StringMessageF().bind(holder, handler, label);
  }

  public final StringMessageF bind(PathHolder holder, ResultListener handler, String label) {
    super.setNext(holder);

    this.handler = handler;

    this.label = label;

    return this;
  }

  @Override
  public void detachFromParent() {

    // The listener hears of the unbinding while this is still attached to its parent.
    handler.onUnbound(this);

    super.detachFromParent();
  }
}
