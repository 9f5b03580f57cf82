package com.teltatra.rateapp;

public class RateMyAppDefaults {
  /**
   * The prompt shows on the 3rd and 4th launch; the 4th turns it off.
   */
  public static void setUp() {
    defaultThresholds = new int[] { 3, 4 };
    RateMyAppThresholds.launchThresholds = defaultThresholds;
  }

  public static int[] defaultThresholds;
}
