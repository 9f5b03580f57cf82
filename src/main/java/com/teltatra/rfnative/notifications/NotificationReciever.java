/*
 * Shows a notification when an alarm broadcast arrives, then dispatches the event by name and
 * prunes the alarm table. The title and text come from the intent's name and message extras. The
 * icon is looked up by resource name in the app's package.
 */
package com.teltatra.rfnative.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.teltatra.events2.EventDispatcher;
import com.teltatra.rfnative.MainActivity;

public class NotificationReciever extends BroadcastReceiver {
    public NotificationReciever() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(MainActivity.instance)
                        .setSmallIcon(MainActivity.instance.getResources().getIdentifier("drawable/icon", null, MainActivity.instance.getPackageName()))
                        .setContentTitle(intent.getStringExtra("name"))
                        .setContentText(intent.getStringExtra("message"));

        NotificationManager mNotificationManager =
                (NotificationManager) MainActivity.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = mBuilder.getNotification();
        // Tapping the notification re-broadcasts the same intent under its id extra;
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent.
        notification.setLatestEventInfo(context, intent.getStringExtra("name"), intent.getStringExtra("message"), PendingIntent.getBroadcast(MainActivity.instance, intent.getIntExtra("id", 0), intent, PendingIntent.FLAG_UPDATE_CURRENT));
        // A fixed notification id means each new alarm replaces the previous notification instead
        // of adding another one.
        mNotificationManager.notify(580087331, notification);

        EventDispatcher.dispatch(intent.getStringExtra("name"));

        // Runs after dispatch, so the alarm table is pruned once this alarm has fired.
        AlarmScheduler.removeExpired();
    }

}
