/*
 * One-method callback: handle receives the TupleBinding message passed to it.
 */
package com.teltatra.core.tasks;

public interface TupleBindingListener {
  void handle(TupleBinding message);
}
