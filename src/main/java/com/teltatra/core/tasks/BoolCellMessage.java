/*
 * Binds a step to a BoolCellBase holder, a visitor and a label; on detach it reports itself to the
 * visitor, then runs the inherited detach.
 */
package com.teltatra.core.tasks;

public class BoolCellMessage extends BoolCellStep  {
  public BoolCellVisitor handler;

  public static BoolCellMessage of(BoolCellBase holder, BoolCellVisitor handler, String label) {
    return new BoolCellMessage().bind(holder, handler, label);
  }

  public final BoolCellMessage bind(BoolCellBase holder, BoolCellVisitor handler, String label) {
    super.setNext(holder);

    this.handler = handler;

    this.label = label;

    return this;
  }

  @Override
  public void detachFromParent() {

    // The visitor is called ahead of super; a null handler throws and the inherited detach does
    // not run.
    handler.accept(this);

    super.detachFromParent();
  }
}
