/*
 * Picks a device identifier once, at construction, by trying three sources in order: the telephony
 * device id, then the Android ID, then a random UUID kept in shared preferences. Any exception
 * from the first two sources is swallowed and treated like a null result, so construction falls
 * through to the next source and always ends with a value.
 */
package com.teltatra.rfnative.rflib;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.UUID;

public class DeviceUuidFactory {

    private Context context;
    protected String deviceId;

    public DeviceUuidFactory(Context context) {
        this.context = context;

        try {
            deviceId = getTelephonyId();
            if (deviceId != null) {
                Log.v("RFDeviceUuidFactory", " *** TelephonyID!");
                return;
            }
        } catch (Exception e) {
        }

        try {
            deviceId = getAndroidId();
            if (deviceId != null) {
                Log.v("RFDeviceUuidFactory", " *** AndroidID!");
                return;
            }
        } catch (Exception e) {
        }

        deviceId = loadOrCreateUuid();
        Log.v("RFDeviceUuidFactory", " *** Generated UUID!");
    }

    private synchronized String loadOrCreateUuid() {
        // Mode 0 keeps the file private to the app, and the stored value is reused on every later
        // run, so a generated UUID stays stable across restarts.
        SharedPreferences prefs = context.getSharedPreferences("device_id.xml", 0);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            UUID uuid = UUID.randomUUID();
            // commit() writes synchronously, so the id is stored before it is returned.
            prefs.edit().putString("device_id", uuid.toString()).commit();
            return uuid.toString();
        } else {
            return id;
        }
    }

    private String getAndroidId() {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
            Settings.Secure.ANDROID_ID);
        // This one fixed value counts as having no Android ID, which sends the constructor on to
        // the stored UUID.
        if ("9774d56d682e549c".equals(androidId)) {
            return null;
        }
        return androidId;
    }

    private String getTelephonyId() {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public String getDeviceId() {
        return deviceId;
    }
}
