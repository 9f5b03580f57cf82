/*
 * Shared launch counts at which RateMyApp shows the rating prompt.
 */
package com.teltatra.rateapp;

public class RateMyAppThresholds {
  public static void clear() {
  }

  public static int[] launchThresholds;
}
