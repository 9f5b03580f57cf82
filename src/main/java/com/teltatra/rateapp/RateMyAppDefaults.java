package com.teltatra.rateapp;

public class RateMyAppDefaults {
  /**
   * Has no body, so calling it changes nothing.
   */
  public static void setUp() {
  }

  public static int[] defaultThresholds;
}
