/*
 * Binds a step to a TextCellBase holder, a listener and a label; on detach it calls onResult with
 * itself, then runs the inherited detach.
 */
package com.teltatra.core.tasks;

public class TextCellMessage extends TextCellStep  {
  public TextCellListener handler;

  public static TextCellMessage of(TextCellBase holder, TextCellListener handler, String label) {
    return new TextCellMessage().bind(holder, handler, label);
  }

  public final TextCellMessage bind(TextCellBase holder, TextCellListener handler, String label) {
    super.setNext(holder);

    this.handler = handler;

    this.label = label;

    return this;
  }

  @Override
  public void detachFromParent() {

    // The listener runs before super; a null handler throws NullPointerException and skips the
    // inherited detach.
    handler.onResult(this);

    super.detachFromParent();
  }
}
