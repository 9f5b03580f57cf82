/*
 * Declares lifecycle callbacks that each receive the Activity, matching Android's activity stages
 * plus activity results; MainActivity.addActivityListener appends implementations to its bridge's
 * lifecycle listener list.
 */
package com.teltatra.rfnative;

import android.app.Activity;
import android.content.Intent;

/**
 * Receives the activity's lifecycle calls once registered with MainActivity.addActivityListener.
 */
public interface ActivityLifecycleListener {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
