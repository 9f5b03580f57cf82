/*
 * Adapter that passes a finished CallbackTask to a PurchaseShieldHandler. wrap stores the handler,
 * and handle calls onPurchaseShieldResult once and then clears the reference, so any later call to
 * handle does nothing.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;

/**
 * Adapts a PurchaseShieldHandler to MessageHandler.
 */
public class PurchaseShieldCallback implements MessageHandler {
   public static PurchaseShieldCallback wrap(PurchaseShieldHandler callback) {
       return new PurchaseShieldCallback().setCallback(callback);
   }
   public final PurchaseShieldCallback setCallback(PurchaseShieldHandler callback) {
       this.callback = callback;
       return this;
   }
   public PurchaseShieldHandler callback;

   @Override
   public void handle(CallbackTask task) {
       if (callback != null) {
           callback.onPurchaseShieldResult(task);
       }
       this.callback = null;
   }
}
