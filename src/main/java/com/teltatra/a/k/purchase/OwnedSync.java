/*
 * A task that gathers the product keys of every delivered request in ReceiptManager.instance into
 * a CatalogRequest. It then attaches a named ref built from that request, under "InAppPurchase",
 * as its child. When any child finishes, the task completes.
 */
package com.teltatra.a.k.purchase;

import com.teltatra.collections.RefFactory;
import com.teltatra.collections.StringList;
import com.teltatra.core.tasks.Task;
import com.teltatra.purchase.model.PurchaseRequest;
import com.teltatra.purchase.model.ReceiptManager;
import com.teltatra.a.k.catalog.CatalogRequest;

public class OwnedSync extends Task {

  public static OwnedSync create() {
    return new OwnedSync().initialize();
  }

  public final OwnedSync initialize() {
    getSelf();
    return this;
  }

  @Override
  public void onChildFinished(Task child) {
    complete();
  }

  @Override
  public void execute() {
    StringList delivered = StringList.create();
    // ReceiptManager.instance must already be set, as StoreInit.install does, or this dereference
    // throws.
    PurchaseRequest[] items = ReceiptManager.instance.requests;
    CatalogRequest request = CatalogRequest.create();
    int itemIndex = 0;
    while (itemIndex < items.length) {
      if (items[itemIndex].delivered) {
        delivered.add(items[itemIndex].productKey);
      }
      itemIndex++;
    }
    // An empty list still yields an array, so skus is non-null and is written even when nothing is
    // delivered.
    request.skus = delivered.toArray();
    RefFactory.createNamedRef(request, 0, "InAppPurchase").attachTo(this);
  }

}
