/*
 * Binds a step to a UuidCellBase holder, a visitor and a label; on detach it passes itself to the
 * visitor, then runs the inherited detach.
 */
package com.teltatra.core.tasks;

public class UuidCellMessage extends UuidCellStep  {
  public UuidCellVisitor handler;

  public static UuidCellMessage of(UuidCellBase holder, UuidCellVisitor handler, String label) {
    return new UuidCellMessage().bind(holder, handler, label);
  }

  public final UuidCellMessage bind(UuidCellBase holder, UuidCellVisitor handler, String label) {
    super.setNext(holder);

    this.handler = handler;

    this.label = label;

    return this;
  }

  @Override
  public void detachFromParent() {

    // The visitor is called before super; a null handler throws here, so the inherited detach does
    // not run.
    handler.accept(this);

    super.detachFromParent();
  }
}
