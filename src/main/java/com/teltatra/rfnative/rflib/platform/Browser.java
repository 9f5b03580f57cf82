package com.teltatra.rfnative.rflib.platform;

import android.content.Intent;
import android.net.Uri;

import com.teltatra.rfnative.MainActivity;

/**
 * Opens a URL (web or market) in whatever app the system picks, from the UI thread.
 */
public class Browser {
    public static void openUrl(final String url) {
        MainActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MainActivity.instance.startActivity(intent);
            }
        });
    }
}
