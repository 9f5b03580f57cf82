/*
 * Binds a step to an ArrayCellBase holder, a visitor and a label; on detach it hands itself to the
 * visitor first, then runs the inherited detach.
 */
package com.teltatra.core.tasks;

public class ArrayCellMessage extends ArrayCellStep  {
  public ArrayCellVisitor handler;

  public static ArrayCellMessage of(ArrayCellBase holder, ArrayCellVisitor handler, String label) {
    return new ArrayCellMessage().bind(holder, handler, label);
  }

  public final ArrayCellMessage bind(ArrayCellBase holder, ArrayCellVisitor handler, String label) {
    super.setNext(holder);

    this.handler = handler;

    this.label = label;

    return this;
  }

  @Override
  public void detachFromParent() {

    // The visitor runs before super; a null handler throws here, so the inherited detach never
    // runs.
    handler.accept(this);

    super.detachFromParent();
  }
}
