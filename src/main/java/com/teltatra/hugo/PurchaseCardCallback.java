package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.hugo.io.tasks.TaskListener;

/**
 * Adapts a PurchaseCardHandler to TaskListener.
 */
public class PurchaseCardCallback implements TaskListener {
   public static PurchaseCardCallback wrap(PurchaseCardHandler callback) {
       return new PurchaseCardCallback().setCallback(callback);
   }
   public final PurchaseCardCallback setCallback(PurchaseCardHandler callback) {
       this.callback = callback;
       return this;
   }
   public PurchaseCardHandler callback;

   @Override
   public void onTaskComplete(CallbackTask task) {
       if (callback != null) {
           callback.onPurchaseCardResult(task);
       }
       // Cleared after the first completion, so a repeated call does nothing and the handler is
       // released.
       this.callback = null;
   }
}
