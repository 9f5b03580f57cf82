/*
 * One-method callback: handle receives the StreamBinding message passed to it.
 */
package com.teltatra.core.tasks;

public interface StreamBindingListener {
  void handle(StreamBinding message);
}
