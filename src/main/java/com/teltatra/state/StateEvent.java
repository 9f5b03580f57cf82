/*
 * Carries a boolean state that StateBroadcaster sends to each observer through Engine.dispatch.
 * onValue casts the owner to StateListener and passes the value on, ignoring a null owner.
 */
package com.teltatra.state;

import com.teltatra.core.tasks.ValueListener;

/**
 * Provides a simple way to trigger changes in state listeners
 */
public class StateEvent implements ValueListener {
  public boolean value;

  public static StateEvent create(boolean value) {
    return new StateEvent().setValue(value);
  }

  public final StateEvent setValue(boolean value) {
    this.value = value;
    return this;
  }

  @Override
  public void onValue(Object owner) {
    if (owner != null) {
      ((StateListener) owner).onStateChanged(this.value);
    }
  }
}
