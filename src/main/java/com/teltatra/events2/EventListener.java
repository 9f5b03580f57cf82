/*
 * Callback that receives the string tag that dispatch passes along.
 */
package com.teltatra.events2;

public interface EventListener {
  void onEvent(String tag);
}
