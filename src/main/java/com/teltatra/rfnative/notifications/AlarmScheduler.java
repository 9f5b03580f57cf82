/*
 * Keeps a table from event names to alarm intents, so an alarm can be cancelled by name or all at
 * once, and removeExpired can prune entries.
 */
package com.teltatra.rfnative.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.teltatra.rfnative.MainActivity;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;

public class AlarmScheduler {
	/**
	 * The id extra of each intent serves as the PendingIntent request code when alarms are
	 * cancelled.
	 */
	private static Hashtable<String, Intent> pendingIntents = new Hashtable<String, Intent>();
	
	public static void cancelAllAlarms() {
		Enumeration<String> keys = pendingIntents.keys();
		while (keys.hasMoreElements()) {
			String event = keys.nextElement();
			cancelAlarm(event);
		}
	}

	public static void cancelAlarm(String event) {
		if (pendingIntents.containsKey(event)) {
			// A PendingIntent built with the same request code and an equal intent matches the one
			// the system holds, which is what AlarmManager.cancel needs.
			PendingIntent sender = PendingIntent.getBroadcast(MainActivity.instance, pendingIntents.get(event).getIntExtra("id", 0), pendingIntents.get(event), 0);

			if (sender != null) {
				AlarmManager alarmManager = (AlarmManager) MainActivity.instance.getSystemService(MainActivity.ALARM_SERVICE);
				alarmManager.cancel(sender);
				sender.cancel();

				// The entry is removed only after a matching PendingIntent was obtained and
				// cancelled.
				pendingIntents.remove(event);
			}
		}
	}

    public static void removeExpired() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        Enumeration<String> keys = pendingIntents.keys();
        while (keys.hasMoreElements()) {
            String event = keys.nextElement();

            if (pendingIntents.containsKey(event) && pendingIntents.get(event) != null) {
                // Drops an entry when its id extra is at most the current time in milliseconds
                // cast to int.
                if (pendingIntents.get(event).getIntExtra("id", 0) <=  (int) cal.getTimeInMillis()) {
                    pendingIntents.remove(event);
                }
            }
        }
    }
}
