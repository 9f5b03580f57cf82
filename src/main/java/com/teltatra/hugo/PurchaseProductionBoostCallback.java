/*
 * Adapter that passes a finished CallbackTask to a PurchaseProductionBoostHandler. wrap stores the
 * handler, and handle calls onProductionBoostResult once and then clears the reference, so any
 * later call to handle does nothing.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;

/**
 * Adapts a PurchaseProductionBoostHandler to MessageHandler.
 */
public class PurchaseProductionBoostCallback implements MessageHandler {
   public static PurchaseProductionBoostCallback wrap(PurchaseProductionBoostHandler callback) {
       return new PurchaseProductionBoostCallback().setCallback(callback);
   }
   public final PurchaseProductionBoostCallback setCallback(PurchaseProductionBoostHandler callback) {
       this.callback = callback;
       return this;
   }
   public PurchaseProductionBoostHandler callback;

   @Override
   public void handle(CallbackTask task) {
       if (callback != null) {
           callback.onProductionBoostResult(task);
       }
       this.callback = null;
   }
}
