/*
 * Obtains a Google Cloud Messaging registration id for the device and returns it through an
 * EventMessage. register first checks Google Play services. It then reuses the id cached in shared
 * preferences, unless the id is absent or was saved under a different app versionCode. In that
 * case it asks GoogleCloudMessaging for a new id and caches it with the current version before
 * completing the message.
 */
package com.teltatra.rfnative.notifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.teltatra.events2.EventMessage;
import com.teltatra.rfnative.MainActivity;

import java.io.IOException;

public class GcmRegistrar {

    static GoogleCloudMessaging gcm;
    static String registrationId;


    /**
     * Returns an empty string both when no id is stored and when the stored version differs from
     * the installed versionCode, so an app update forces re-registration; for example, stored 3
     * against installed 4 gives "".
     */
    private static String getRegistrationId(Context context) {
        String registrationId = "";
        final SharedPreferences prefs = getPreferences(context);
        registrationId = prefs.getString("registration_id", "");
        if (registrationId.isEmpty()) {
            Log.i("PushNotification", "Registration not found.");
            return registrationId;
        }

        // Integer.MIN_VALUE as the default makes a missing stored version count as a mismatch
        // against any ordinary versionCode.
        int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);

        if (registeredVersion != getAppVersion(context)) {
            Log.i("PushNotification", "App version changed.");
            return "";
        }
        return registrationId;
    }

    private static SharedPreferences getPreferences(Context context) {
        // The context argument is ignored; the preferences file is named after MainActivity's
        // simple class name and opened in mode 0.
        return MainActivity.instance.getSharedPreferences(MainActivity.class.getSimpleName(), 0);
    }

    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to find the app's own package is treated as unrecoverable and rethrown
            // unchecked.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public static void register(EventMessage message) {
        if (checkPlayServices()) {
            gcm = GoogleCloudMessaging.getInstance(MainActivity.instance);
            registrationId = getRegistrationId(MainActivity.instance.getBaseContext());
            if (registrationId.isEmpty()) {
                try {
                    // GoogleCloudMessaging.register blocks until it gets an answer, so this branch
                    // holds the caller's thread for the network round trip.
                    registrationId = gcm.register("");
                    storeRegistrationId(MainActivity.instance.getBaseContext(), registrationId);
                    message.name = registrationId;
                    message.complete();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    // Both network and permission failures report code 0 with the exception
                    // message.
                    message.fail(0, ex.getMessage());
                } catch (SecurityException ex2) {
                    ex2.printStackTrace();
                    message.fail(0, ex2.getMessage());
                }
            }
            else {
                message.name = registrationId;
                message.complete();
            }
        }
        else {
            message.fail(0, "No valid Google Play Services APK found.");
        }
    }

    private static boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(MainActivity.instance);
        if (resultCode != ConnectionResult.SUCCESS) {
            // When the user can fix the problem, a dialog is shown. In every failing case false is
            // returned, so register fails the message.
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, MainActivity.instance,
                        9000).show();
            } else {
                Log.i("PushNotification", "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    private static void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getPreferences(context);
        int appVersion = getAppVersion(context);
        Log.i("PushNotification", "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", regId);
        editor.putInt("appVersion", appVersion);
        // commit writes synchronously, so the id and version are stored before register completes
        // the message.
        editor.commit();
    }
}
