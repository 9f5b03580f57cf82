/*
 * One-method callback: handle receives the RangeBinding message passed to it.
 */
package com.teltatra.core.tasks;

public interface RangeBindingListener {
  void handle(RangeBinding message);
}
