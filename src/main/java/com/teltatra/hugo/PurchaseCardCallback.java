/*
 * Adapter that passes a finished CallbackTask to a PurchaseCardHandler. wrap stores the handler,
 * and handle calls it once and then drops the reference, so any later call to handle does nothing.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;

/**
 * Adapts a PurchaseCardHandler to MessageHandler.
 */
public class PurchaseCardCallback implements MessageHandler {
   public static PurchaseCardCallback wrap(PurchaseCardHandler callback) {
       return new PurchaseCardCallback().setCallback(callback);
   }
   public final PurchaseCardCallback setCallback(PurchaseCardHandler callback) {
       this.callback = callback;
       return this;
   }
   public PurchaseCardHandler callback;

   @Override
   public void handle(CallbackTask task) {
       if (callback != null) {
           callback.onPurchaseCardResult(task);
       }
       this.callback = null;
   }
}
