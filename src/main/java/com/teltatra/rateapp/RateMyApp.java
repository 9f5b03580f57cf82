/*
 * Tracks app launches in a shared, persisted state and decides when to ask for a rating.
 * RateMyAppLoader must fill the static state before any other method reads it. countLaunchAndCheck
 * compares the count with RateMyAppThresholds.launchThresholds, and every change goes back through
 * persistState.
 */
package com.teltatra.rateapp;

import com.teltatra.collections.RefFactory;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.rfnative.rflib.platform.PlatformServices;

public class RateMyApp {
  public static void prepareRating() {
  }

  public static void requestRating(boolean force) {
    // force skips the enabled check, but the prompt is disabled afterwards either way, so later
    // launches do not prompt again.
    if (state.enabled || force) {
      PlatformServices.openLink(StringTableAccess.lookupString(1949459507));
      disable();
    }
  }

  public static void launch() {
    RateMyAppLoader.create().scheduleRating();
  }

  // Counts a launch; true when the count hits a threshold. The last threshold turns the prompt off.
  public static boolean countLaunchAndCheck() {
    if (!state.enabled) {
      return false;
    }
    state.launchCount += 1;
    persistState();
    for (int i = RateMyAppThresholds.launchThresholds.length - 1; i >= 0; i--) {
      if (state.launchCount == RateMyAppThresholds.launchThresholds[i]) {
        // Only a match with the last entry disables the prompt; with thresholds {3, 4}, launch 3
        // returns true and stays enabled, while launch 4 returns true and disables it.
        if (state.launchCount == RateMyAppThresholds.launchThresholds[RateMyAppThresholds.launchThresholds.length - 1]) {
          disable();
        }

        return true;
      }
    }

    return false;
  }

  public static void disable() {
    state.enabled = false;
    persistState();
  }

  public static void persistState() {
    // Saves under the name "RateMyApp", the same name RateMyAppLoader binds to when it loads.
    RefFactory.createNamedRef(state, 0, "RateMyApp").start();
  }

  public static RateMyAppState state;
}
