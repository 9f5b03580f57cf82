/*
 * Receives the finished task for a production boost purchase sent through
 * sendPurchaseProductionBoost.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;

public interface PurchaseProductionBoostHandler {
    void onProductionBoostResult(CallbackTask task);
}
