/*
 * Binds a step to a DoubleCellBase holder, a visitor and a label; on detach it passes itself to
 * the visitor, then runs the inherited detach.
 */
package com.teltatra.core.tasks;

public class DoubleCellMessage extends DoubleCellStep  {
  public DoubleCellVisitor handler;

  public static DoubleCellMessage of(DoubleCellBase holder, DoubleCellVisitor handler, String label) {
    return new DoubleCellMessage().bind(holder, handler, label);
  }

  public final DoubleCellMessage bind(DoubleCellBase holder, DoubleCellVisitor handler, String label) {
    super.setNext(holder);

    this.handler = handler;

    this.label = label;

    return this;
  }

  @Override
  public void detachFromParent() {

    // The visitor is called before super; a null handler throws NullPointerException and skips the
    // inherited detach.
    handler.accept(this);

    super.detachFromParent();
  }
}
