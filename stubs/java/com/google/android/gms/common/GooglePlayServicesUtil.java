/*
 * Stand-in for the Google Play Services availability check, which no registry serves: the service
 * is never installed here, so every check reports it missing and no error can be recovered by the
 * user.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }

    /** Nothing the user does can install or enable the service here. */
    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }

    /** No error is recoverable (see isUserRecoverableError), so there is no dialog to offer. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return null;
    }
}
