/*
 * Stand-in for the analytics library class com.b.a.a, which no registry serves: Analytics starts a
 * session with a key and logs events through it. Nothing is sent anywhere; events only go to the
 * device log.
 */
package com.b.a;

import android.content.Context;
import android.util.Log;

public class a {
    private static String sessionKey;

    /** Starts a session under the given key. */
    public static void a(Context context, String key) {
        sessionKey = key;
        Log.d("Analytics", "Session started: " + key);
    }

    public static void logEvent(String event) {
        Log.d("Analytics", "Event: " + event + (sessionKey == null ? " (no session)" : ""));
    }
}
