/*
 * A purchase task covering several requests at once. setItems initializes the task and stores the
 * array. When PurchaseTask's queue reaches this task, startPurchase hands the task and all its
 * items to PurchaseBridge.purchaseAll.
 */
package com.teltatra.a.k.purchase;

import com.teltatra.purchase.model.PurchaseRequest;
import com.teltatra.rfnative.bridge.PurchaseBridge;

public class BulkPurchase extends PurchaseTask {
  public PurchaseRequest[] items;

  public static BulkPurchase create(PurchaseRequest[] purchases) {
    return new BulkPurchase().setItems(purchases);
  }

  public final BulkPurchase setItems(PurchaseRequest[] getItems) {
    initTask();
    items = getItems;
    return this;
  }

  @Override
  public void startPurchase() {
    PurchaseBridge.purchaseAll(this, items);
  }

}
