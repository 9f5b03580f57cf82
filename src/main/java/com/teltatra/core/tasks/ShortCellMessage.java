/*
 * Binds a step to a ShortCellBase holder, a visitor and a label; on detach it passes itself to the
 * visitor, then runs the inherited detach.
 */
package com.teltatra.core.tasks;

public class ShortCellMessage extends ShortCellStep  {
  public ShortCellVisitor handler;

  public static ShortCellMessage of(ShortCellBase holder, ShortCellVisitor handler, String label) {
    return new ShortCellMessage().bind(holder, handler, label);
  }

  public final ShortCellMessage bind(ShortCellBase holder, ShortCellVisitor handler, String label) {
    super.setNext(holder);

    this.handler = handler;

    this.label = label;

    return this;
  }

  @Override
  public void detachFromParent() {

    // The visitor is called before super; a null handler throws here and the inherited detach is
    // skipped.
    handler.accept(this);

    super.detachFromParent();
  }
}
