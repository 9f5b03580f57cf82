/*
 * Forwards a handled task to its BuyBackCallback whatever the outcome, then clears the reference,
 * so later calls forward nothing.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.core.tasks.CallbackTask;

public class BuyBackCallbackWrapper implements MessageHandler {
   
   public BuyBackCallback callback;
   
   public static BuyBackCallbackWrapper wrap(BuyBackCallback callback) {
      return new BuyBackCallbackWrapper().setCallback(callback);
   }

   public final BuyBackCallbackWrapper setCallback(BuyBackCallback callback) {
      this.callback = callback;
      return this;
   }

   @Override
   public void handle(CallbackTask task) {
      // The null check covers both a null callback passed to wrap and a second call to handle.
      if (callback != null) {
         callback.onResult(task);
      }
      callback = null;
   }
}
