/*
 * Binds a step to a DateCellBase holder, a visitor and a label; on detach it hands itself to the
 * visitor, then runs the inherited detach.
 */
package com.teltatra.core.tasks;

public class DateCellMessage extends DateCellStep  {
  public DateCellVisitor handler;

  public static DateCellMessage of(DateCellBase holder, DateCellVisitor handler, String label) {
    return new DateCellMessage().bind(holder, handler, label);
  }

  public final DateCellMessage bind(DateCellBase holder, DateCellVisitor handler, String label) {
    super.setNext(holder);

    this.handler = handler;

    this.label = label;

    return this;
  }

  @Override
  public void detachFromParent() {

    // The visitor runs before super; a null handler throws here, so the inherited detach is never
    // reached.
    handler.accept(this);

    super.detachFromParent();
  }
}
