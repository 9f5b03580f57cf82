/*
 * One-method callback: handle receives the PatternBinding message passed to it.
 */
package com.teltatra.core.tasks;

public interface PatternBindingListener {
  void handle(PatternBinding message);
}
