/*
 * Receives the finished task for a card purchase sent through sendPurchaseCard.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;

public interface PurchaseCardHandler {
    void onPurchaseCardResult(CallbackTask task);
}
