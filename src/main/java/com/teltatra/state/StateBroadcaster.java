package com.teltatra.state;

import com.teltatra.collections.Engine;
import com.teltatra.collections.StateListenerArrayList;
import com.teltatra.rfnative.network.NetworkHelper;

/**
 * Implements a simple interface for subscribing to state change events
 */
public class StateBroadcaster {
  /**
   * Stays null until initObservers runs, so addListener and setActive need that call first.
   */
  public static StateListenerArrayList observers;
  public static boolean active;
  /**
   * initObservers sets this, so the first setActive call notifies even when the value has not
   * changed.
   */
  public static boolean dirty;
  public static boolean initialized;

  /**
   * Register an object to be notified when the connectivity of the device changes
   * @param listener The object to be notified
   */
  public static void addListener(StateListener listener) {
    // A null listener is ignored. Duplicates are not checked, so adding a listener twice notifies
    // it twice.
    if (listener != null) {
      observers.add(listener);
      // The connectivity receiver is registered once, on the first listener added after
      // initObservers.
      if (!initialized) {
        NetworkHelper.registerConnectivityReceiver();
        initialized = true;
      }
    }
  }

  /**
   * Notifies all listeners when the state changes or a notification is still pending
   * @param value The new state
   */
  public static void setActive(boolean value) {
    // With active still at its default of false, a setActive(false) call after init notifies only
    // because dirty is set.
    if (dirty || value != active) {
      for (int i = 0; i < observers.getSize(); i++) {
        // Each observer gets its own StateEvent carrying the same value.
        Engine.dispatch(StateEvent.create(value), observers.get(i));
      }
      active = value;
      // Cleared after notifying, so later calls notify only on a real change.
      dirty = false;
    }
  }

  /**
   * Initializes the listener list
   */
  public static void initObservers() {
    observers = StateListenerArrayList.create();
    initialized = false;
    dirty = true;
  }

  /**
   * @return The current connectivity state
   */
  public static boolean isAvailable() {
    return NetworkHelper.isNetworkAvailable();
  }
}
