/*
 * One-method callback: handle receives the RecordBinding message passed to it.
 */
package com.teltatra.core.tasks;

public interface RecordBindingListener {
  void handle(RecordBinding message);
}
