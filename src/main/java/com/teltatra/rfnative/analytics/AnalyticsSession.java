package com.teltatra.rfnative.analytics;

import android.app.Activity;
import android.content.Intent;

import com.teltatra.rfnative.ActivityLifecycleListener;

/**
 * Follows the activity for the analytics session: the session is active between onStart and
 * onStop, and activeTime sums the milliseconds spent active.
 */
public class AnalyticsSession implements ActivityLifecycleListener {
    public boolean active;
    public long startTime;
    public long activeTime;

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
        if (!active) {
            active = true;
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
        if (active) {
            active = false;
            activeTime += System.currentTimeMillis() - startTime;
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        onStop(activity);
    }
}
