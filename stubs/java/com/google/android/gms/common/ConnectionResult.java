/*
 * Stand-in for the Google Play Services connection result, which no registry serves: it carries the
 * status code that GooglePlayServicesUtil and GamesClient report. No code here has a resolution,
 * since nothing can install or sign in to the service.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** Only a missing, outdated or disabled service is ever reported, and none of them can be resolved here. */
    public boolean hasResolution() {
        return false;
    }

    /** Without a resolution there is no screen to start, so nothing happens. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + ", resolution=" + hasResolution() + "}";
    }
}
