/*
 * Binds a step to an IntCellBase holder, a listener and a label; on detach it calls onResult with
 * itself, then runs the inherited detach.
 */
package com.teltatra.core.tasks;

public class IntCellMessage extends IntCellStep  {
  public IntCellListener handler;

  public static IntCellMessage of(IntCellBase holder, IntCellListener handler, String label) {
    return new IntCellMessage().bind(holder, handler, label);
  }

  public final IntCellMessage bind(IntCellBase holder, IntCellListener handler, String label) {
    super.setNext(holder);

    this.handler = handler;

    this.label = label;

    return this;
  }

  @Override
  public void detachFromParent() {

    // The listener is called ahead of super; a null handler throws here, so the inherited detach
    // does not run.
    handler.onResult(this);

    super.detachFromParent();
  }
}
