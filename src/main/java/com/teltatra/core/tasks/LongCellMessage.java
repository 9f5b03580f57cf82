/*
 * Binds a step to a LongCellBase holder, a listener and a label; on detach it calls onResult with
 * itself, then runs the inherited detach.
 */
package com.teltatra.core.tasks;

public class LongCellMessage extends LongCellStep  {
  public LongCellListener handler;

  public static LongCellMessage of(LongCellBase holder, LongCellListener handler, String label) {
    return new LongCellMessage().bind(holder, handler, label);
  }

  public final LongCellMessage bind(LongCellBase holder, LongCellListener handler, String label) {
    super.setNext(holder);

    this.handler = handler;

    this.label = label;

    return this;
  }

  @Override
  public void detachFromParent() {

    // The listener runs before super; a null handler throws here, so the inherited detach is
    // skipped.
    handler.onResult(this);

    super.detachFromParent();
  }
}
