package com.teltatra.rfnative.bridge;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.teltatra.rfnative.ActivityLifecycleListener;
import com.teltatra.rfnative.ActivityResultListener;

import java.util.ArrayList;

/**
 * The host side of the bridge. MainActivity holds one instance, whose lifecycle lists the
 * listeners that MainActivity calls; the statics keep the ad session that NativeLog starts and
 * clears (an app id and its signature).
 */
public class NativeBridge {
    public static String appId;
    public static String appSignature;

    public final Lifecycle lifecycle = new Lifecycle();

    public static void log(String id, String signature) {
        appId = id;
        appSignature = signature;
        Log.i("NativeBridge", "Session: " + id);
    }

    public static void clear() {
        appId = null;
        appSignature = null;
    }

    /**
     * The listeners of the activity's lifecycle and of its results, called in the order added.
     */
    public static class Lifecycle {
        public final ArrayList<ActivityLifecycleListener> activityListeners = new ArrayList<ActivityLifecycleListener>();
        public final ArrayList<ActivityResultListener> activityResultListeners = new ArrayList<ActivityResultListener>();

        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            for (int i = 0; i < activityListeners.size(); i++) {
                activityListeners.get(i).onActivityResult(activity, requestCode, resultCode, data);
            }
            for (int i = 0; i < activityResultListeners.size(); i++) {
                activityResultListeners.get(i).onActivityResult(requestCode, resultCode, data);
            }
        }

        /** Passes a lifecycle step (0 create, 1 start, 2 resume, 3 pause, 4 stop, 5 destroy) on. */
        public void onStep(Activity activity, int step) {
            for (int i = 0; i < activityListeners.size(); i++) {
                ActivityLifecycleListener l = activityListeners.get(i);
                switch (step) {
                    case 0: l.onCreate(activity); break;
                    case 1: l.onStart(activity); break;
                    case 2: l.onResume(activity); break;
                    case 3: l.onPause(activity); break;
                    case 4: l.onStop(activity); break;
                    default: l.onDestroy(activity); break;
                }
            }
        }
    }
}
