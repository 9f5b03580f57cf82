/*
 * Receives the finished buy-back task from BuyBackCallbackWrapper.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;

public interface BuyBackCallback {
   void onResult(CallbackTask result);
}
