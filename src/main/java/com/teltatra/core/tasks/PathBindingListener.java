/*
 * One-method callback: handle receives the PathBinding message passed to it.
 */
package com.teltatra.core.tasks;

public interface PathBindingListener {
  void handle(PathBinding message);
}
