/*
 * Stand-in for the Google Play Services availability check, which no registry serves: it reports the
 * services present, so the project's code goes on to the stand-in clients (games, GCM), which decide
 * each call themselves. No error needs the user, so there is no dialog to offer.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return null;
    }
}
