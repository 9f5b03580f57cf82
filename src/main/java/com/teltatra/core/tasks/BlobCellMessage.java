/*
 * Binds a step to a BlobCellBase holder, a visitor and a label; on detach it passes itself to the
 * visitor, then runs the inherited detach.
 */
package com.teltatra.core.tasks;

public class BlobCellMessage extends BlobCellStep  {
  public BlobCellVisitor handler;

  public static BlobCellMessage of(BlobCellBase holder, BlobCellVisitor handler, String label) {
    return new BlobCellMessage().bind(holder, handler, label);
  }

  public final BlobCellMessage bind(BlobCellBase holder, BlobCellVisitor handler, String label) {
    super.setNext(holder);

    this.handler = handler;

    this.label = label;

    return this;
  }

  @Override
  public void detachFromParent() {

    // The visitor is called before super; a null handler throws here, so the inherited detach is
    // skipped.
    handler.accept(this);

    super.detachFromParent();
  }
}
