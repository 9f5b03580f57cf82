/*
 * One-method callback: handle receives the LabelBinding message passed to it.
 */
package com.teltatra.core.tasks;

public interface LabelBindingListener {
  void handle(LabelBinding message);
}
