/*
 * One-method callback: handle receives the MapBinding message passed to it.
 */
package com.teltatra.core.tasks;

public interface MapBindingListener {
  void handle(MapBinding message);
}
