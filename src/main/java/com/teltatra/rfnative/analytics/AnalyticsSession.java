package com.teltatra.rfnative.analytics;

import android.app.Activity;
import android.content.Intent;

import com.teltatra.rfnative.ActivityLifecycleListener;

/**
 * Follows the activity for the analytics session: the session starts active (it is made while the
 * activity runs), pauses at onStop and goes on at onStart; activeTime sums the milliseconds spent
 * active.
 */
public class AnalyticsSession implements ActivityLifecycleListener {
    public boolean active = true;
    public long startTime = System.currentTimeMillis();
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
