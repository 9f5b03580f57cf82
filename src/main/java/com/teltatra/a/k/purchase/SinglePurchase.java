/*
 * A queued purchase for one request. startPurchase fails with code 4 if the item is already
 * delivered, otherwise it passes the task to PurchaseBridge.purchase. buy attaches
 * ReceiptManager's handler task for a receipt as a child. When that child finishes, the purchase
 * completes only if the child reports isDeferredAndFinished, and fails with code 2 otherwise.
 */
package com.teltatra.a.k.purchase;

import com.teltatra.core.tasks.Task;
import com.teltatra.purchase.model.PurchaseRequest;
import com.teltatra.purchase.model.Receipt;
import com.teltatra.purchase.model.ReceiptManager;
import com.teltatra.rfnative.bridge.PurchaseBridge;

public class SinglePurchase extends PurchaseTask {
  public PurchaseRequest item;

  public static SinglePurchase create(PurchaseRequest purchase) {
    return new SinglePurchase().setItem(purchase);
  }

  public final SinglePurchase setItem(PurchaseRequest getItem) {
    initTask();
    item = getItem;
    return this;
  }

  @Override
  public void startPurchase() {
    // delivered is set by StoreInit for SKUs already owned, so a repeat purchase stops here
    // without calling the bridge.
    if (item.delivered) {
      fail(4, com.teltatra.rfnative.rflib.text.StringUtils.concat(com.teltatra.rfnative.rflib.text.StringUtils.concat("Failed to purchase item ", item.productKey), " because it is already owned."));
    } else {
      PurchaseBridge.purchase(this);
    }
  }

  public final void buy(Receipt receipt) {
    ReceiptManager.instance.handle(receipt).attachTo(this);
  }

  @Override
  public void onChildFinished(Task child) {
    if (!child.isDeferredAndFinished()) {
      fail(2, "An error occurred during purchase verification and delivery.");
    } else {
      complete();
    }
  }

}
