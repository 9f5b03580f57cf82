/*
 * Receives the new boolean state sent by StateEvent.onValue.
 */
package com.teltatra.state;

public interface StateListener {
  void onStateChanged(boolean value);
}
