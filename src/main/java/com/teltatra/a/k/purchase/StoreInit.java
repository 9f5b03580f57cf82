/*
 * Builds the store once through two child steps. execute fails with code 1 if
 * ReceiptManager.instance exists, otherwise it attaches the ProductLoader. When the loader
 * finishes, a ReceiptManager is built from the handler and the loaded requests and kept in store,
 * not yet global. The node named "InAppPurchase" is then attached. When it finishes successfully,
 * every request whose key matches a stored SKU is marked delivered, and
 * PurchaseBridge.storeInitialized is called. install later publishes store globally, completes and
 * starts its batch.
 */
package com.teltatra.a.k.purchase;

import com.teltatra.collections.RefFactory;
import com.teltatra.core.tasks.MixHolder;
import com.teltatra.core.tasks.RefHolder;
import com.teltatra.core.tasks.Task;
import com.teltatra.purchase.model.BaseHandler;
import com.teltatra.purchase.model.ReceiptManager;
import com.teltatra.a.k.catalog.CatalogRequest;
import com.teltatra.rfnative.bridge.PurchaseBridge;

public class StoreInit extends RefHolder {
  public BaseHandler handler;
  public ProductLoader productsLoader;
  public ReceiptManager store;
  public MixHolder productsTask;

  public static StoreInit create(BaseHandler callbacks, int[] ids) {
    return new StoreInit().setup(callbacks, ids);
  }

  public final void install() {
    // The instance must be set before the call below reads it. PurchaseTask.execute also fails
    // while it is null.
    this.ref = ReceiptManager.instance = store;
    complete();
    ReceiptManager.instance.toBatch().start();
  }

  public final StoreInit setup(BaseHandler dispatchTo, int[] productIds) {
    markRef();
    handler = dispatchTo;
    productsLoader = ProductLoader.create(productIds);
    productsTask = RefFactory.createNamedNode(0, "InAppPurchase");
    return this;
  }

  @Override
  public void onChildFinished(Task child) {
    if (child == productsLoader) {
      store = ReceiptManager.create(handler, productsLoader.labels);
      productsTask.attachTo(this);
    } else {
      if (child == productsTask) {
        // On an unsuccessful node the delivered flags stay false, but storeInitialized is still
        // reported.
        if (child.isDeferredAndFinished()) {
          // Mark every stored SKU as already delivered
          CatalogRequest request = (CatalogRequest) ((MixHolder) child).mix;
          int skuIndex = 0;
          // Every SKU is compared with every request, so duplicate keys are all marked; 2 SKUs
          // against 3 requests make 6 comparisons.
          while (skuIndex < request.skus.length) {
            int itemIndex = 0;
            while (itemIndex < store.requests.length) {
              if (com.teltatra.rfnative.rflib.text.StringUtils.isEqual(request.skus[skuIndex], store.requests[itemIndex].productKey)) {
                store.requests[itemIndex].delivered = true;
              }
              itemIndex++;
            }
            skuIndex++;
          }
        }
        PurchaseBridge.storeInitialized(this);
      }
    }
  }

  @Override
  public void execute() {
    if (ReceiptManager.instance != null) {
      fail(1, "Store was already initialized");
    } else {
      //Load our product set
      productsLoader.attachTo(this);
    }
  }
}
