package com.teltatra.rfnative;

import android.content.Intent;

/**
 * Receives every result that MainActivity.onActivityResult gets, whatever the request code.
 */
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
