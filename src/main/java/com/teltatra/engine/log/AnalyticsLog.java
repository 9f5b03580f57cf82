package com.teltatra.engine.log;

import com.teltatra.rfnative.analytics.Analytics;

/**
 * Static helpers that forward messages to Analytics. Info starts a session and a warning tracks an
 * event.
 */
public class AnalyticsLog {
  public static void logInfo(String message) {
    Analytics.startSession(message);
  }

  public static void logWarning(String message) {
    Analytics.trackEvent(message);
  }
}
