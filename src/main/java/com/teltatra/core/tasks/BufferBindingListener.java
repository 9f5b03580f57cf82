/*
 * One-method callback: handle receives the BufferBinding message passed to it.
 */
package com.teltatra.core.tasks;

public interface BufferBindingListener {
  void handle(BufferBinding message);
}
