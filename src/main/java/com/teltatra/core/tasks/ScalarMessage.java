package com.teltatra.core.tasks;

public class ScalarMessage extends ScalarStep  {
  public ScalarVisitor handler;

  public static ScalarMessage of(ScalarHolder holder, ScalarVisitor handler, String label) {
    return new ScalarMessage().bind(holder, handler, label);
  }

  public final ScalarMessage bind(ScalarHolder holder, ScalarVisitor handler, String label) {
    // setNext links the holder before handler and label are stored.
    super.setNext(holder);

    this.handler = handler;

    this.label = label;

    return this;
  }

  @Override
  public void detachFromParent() {

    // handler must be non-null, and visitScalar runs before the superclass detach.
    handler.visitScalar(this);

    super.detachFromParent();
  }
}
