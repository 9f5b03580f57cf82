/*
 * Holds device values in static fields. getDeviceId fills deviceId from SystemInfo.getDeviceInfo
 * on first use and returns the stored string after that. init does nothing.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.SystemInfo;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class DeviceInfo {

    public static int deviceCount;
    public static int sdkVersion;
    public static String deviceId;

    public static void init(){
    }

    public static String getDeviceId() {
        // Fetched once and cached
        if (StringUtils.safeEquals(deviceId,null)) {deviceId = SystemInfo.getDeviceInfo();}
        return deviceId;
    }

}
