/*
 * Gives device and support information, and fails by throwing. The static block needs
 * MainActivity.instance set before the class is first used. isSupported always returns false.
 */
package com.teltatra.rfnative.rflib;

import android.app.ActivityManager;
import android.content.Context;

import com.teltatra.rfnative.MainActivity;

public class SystemInfo
{
	static ActivityManager activityManager;
	static ActivityManager.MemoryInfo memoryInfo;

	static
	{
		activityManager = (ActivityManager)MainActivity.instance.getSystemService(Context.ACTIVITY_SERVICE);
		memoryInfo = new ActivityManager.MemoryInfo();
	}

	public static Boolean isSupported()
	{
		return false;
	}

	public static void fail(String error)
	{
		throw new RuntimeException(error);
	}

	public static String getDeviceInfo()
	{
		// A new factory object is made for each call.
		String uuid = new DeviceUuidFactory(MainActivity.instance).getDeviceId();

		return uuid;
	}
}
