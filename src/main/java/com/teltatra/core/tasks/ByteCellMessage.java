/*
 * Binds a step to a ByteCellBase holder, a visitor and a label; on detach it passes itself to the
 * visitor, then runs the inherited detach.
 */
package com.teltatra.core.tasks;

public class ByteCellMessage extends ByteCellStep  {
  public ByteCellVisitor handler;

  public static ByteCellMessage of(ByteCellBase holder, ByteCellVisitor handler, String label) {
    return new ByteCellMessage().bind(holder, handler, label);
  }

  public final ByteCellMessage bind(ByteCellBase holder, ByteCellVisitor handler, String label) {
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
