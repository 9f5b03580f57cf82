package com.teltatra.engine.log;

import com.teltatra.rfnative.analytics.Analytics;

/**
 * Static helpers that forward to Analytics: startSession starts a session and trackEvent tracks an
 * event.
 */
public class AnalyticsLog {
  public static void startSession(String message) {
    Analytics.startSession(message);
  }

  public static void trackEvent(String message) {
    Analytics.trackEvent(message);
  }
}
