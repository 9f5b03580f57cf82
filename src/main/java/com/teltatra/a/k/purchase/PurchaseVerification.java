/*
 * A FlagTask bound to an earlier result. When resolved, it dispatches the stored Receipt to
 * ReceiptManager.instance if the flag is true, or fails with code 3 otherwise. Either way it
 * reports the outcome to PurchaseBridge.purchaseVerified.
 */
package com.teltatra.a.k.purchase;

import com.teltatra.core.tasks.BaseResult;
import com.teltatra.core.tasks.FlagTask;
import com.teltatra.purchase.model.Receipt;
import com.teltatra.purchase.model.ReceiptManager;
import com.teltatra.rfnative.bridge.PurchaseBridge;

public class PurchaseVerification extends FlagTask {
  public Receipt handler;

  public static PurchaseVerification create(Receipt purchaseHandler, BaseResult previousResult) {
    return new PurchaseVerification().initWith(purchaseHandler, previousResult);
  }

  @Override
  public void onResolved() {
    boolean isValid = this.flag;
    if (isValid) {
      ReceiptManager.instance.dispatch(handler);
    } else {
      fail(3, "Purchase handler says this purchase is invalid.");
    }
    // Runs after fail too, so the bridge hears about rejected purchases as well as accepted ones.
    PurchaseBridge.purchaseVerified(this, isValid);
  }

  public final PurchaseVerification initWith(Receipt purchaseHandler, BaseResult previousResult) {
    super.bind(previousResult, false);
    handler = purchaseHandler;
    return this;
  }

}
