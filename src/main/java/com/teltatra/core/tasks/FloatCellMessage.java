/*
 * Binds a step to a FloatCellBase holder, a visitor and a label; on detach it passes itself to the
 * visitor, then runs the inherited detach.
 */
package com.teltatra.core.tasks;

public class FloatCellMessage extends FloatCellStep  {
  public FloatCellVisitor handler;

  public static FloatCellMessage of(FloatCellBase holder, FloatCellVisitor handler, String label) {
    return new FloatCellMessage().bind(holder, handler, label);
  }

  public final FloatCellMessage bind(FloatCellBase holder, FloatCellVisitor handler, String label) {
    super.setNext(holder);

    this.handler = handler;

    this.label = label;

    return this;
  }

  @Override
  public void detachFromParent() {

    // The visitor runs before super; a null handler throws here and the inherited detach is
    // skipped.
    handler.accept(this);

    super.detachFromParent();
  }
}
