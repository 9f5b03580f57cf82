/*
 * Tracks connectivity for the app. A receiver registered on MainActivity.instance listens for
 * connectivity-change broadcasts and passes the result of isNetworkAvailable to
 * StateBroadcaster.setActive each time.
 */
package com.teltatra.rfnative.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.teltatra.state.StateBroadcaster;
import com.teltatra.rfnative.MainActivity;

public class NetworkHelper {
	/* Receiver to handle Network State Changed event */
	public static void registerConnectivityReceiver() {
		// Each broadcast re-reads the current active network instead of the intent's extras, so
		// the flag reflects the state at delivery time.
		BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (isNetworkAvailable()) {
					StateBroadcaster.setActive(true);
				} else {
					StateBroadcaster.setActive(false);
				}
			}
		};

		IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		MainActivity.instance.registerReceiver(broadcastReceiver, intentFilter);
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager conMgr = (ConnectivityManager) MainActivity.instance
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
		// A network that is still connecting counts as available; no active network gives false.
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}
}
