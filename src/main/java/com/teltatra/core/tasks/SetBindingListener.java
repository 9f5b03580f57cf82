/*
 * One-method callback: handle receives the SetBinding message passed to it.
 */
package com.teltatra.core.tasks;

public interface SetBindingListener {
  void handle(SetBinding message);
}
