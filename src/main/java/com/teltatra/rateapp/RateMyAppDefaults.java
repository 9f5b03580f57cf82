package com.teltatra.rateapp;

public class RateMyAppDefaults {
  /**
   * The prompt shows on the 2nd and 3rd launch; the 3rd turns it off.
   */
  public static void setUp() {
    defaultThresholds = new int[] { 2, 3 };
    RateMyAppThresholds.launchThresholds = defaultThresholds;
  }

  public static int[] defaultThresholds;
}
