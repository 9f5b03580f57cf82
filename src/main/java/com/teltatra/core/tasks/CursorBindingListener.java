/*
 * One-method callback: handle receives the CursorBinding message passed to it.
 */
package com.teltatra.core.tasks;

public interface CursorBindingListener {
  void handle(CursorBinding message);
}
