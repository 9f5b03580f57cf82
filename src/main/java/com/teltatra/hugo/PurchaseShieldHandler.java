/*
 * Receives the finished task for a shield purchase sent through sendPurchaseShield.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;

public interface PurchaseShieldHandler {
    void onPurchaseShieldResult(CallbackTask task);
}
