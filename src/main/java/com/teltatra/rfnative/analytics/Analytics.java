/*
 * Creates one shared session listener on first start, registers it with the main activity on each
 * start, passes the key on, and forwards event names.
 */
package com.teltatra.rfnative.analytics;

import com.teltatra.rfnative.MainActivity;

public class Analytics {
    public static AnalyticsSession session;

    public static void startSession(String key) {
        if (session == null) session = new AnalyticsSession();
        MainActivity.instance.addActivityListener(session);
        com.b.a.a.a(MainActivity.instance, key);
    }

    public static void trackEvent(String event) {
        com.b.a.a.logEvent(event);
    }
}
