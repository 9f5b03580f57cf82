/*
 * A StepAction that loads one object per product id through a registry array task. onReady
 * converts each loaded ProductInfo into a PurchaseRequest at the same index, stores the array in
 * labels and completes. If any loaded object is not a ProductInfo, it fails with code 1, naming
 * that id, and labels stays unset.
 */
package com.teltatra.a.k.purchase;

import com.teltatra.app.util.TextUtil;
import com.teltatra.collections.DataRegistry;
import com.teltatra.core.tasks.StepAction;
import com.teltatra.purchase.model.PurchaseRequest;
import com.teltatra.a.k.catalog.ProductInfo;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.text.NumberFormat;

public class ProductLoader extends StepAction {

  public int[] productIds;

  public static ProductLoader create(int[] ids) {
    return new ProductLoader().setIds(ids);
  }

  @Override
  public void onReady() {
    // Loaded children are paired with productIds by index, so the loaded count must not exceed the
    // id array length.
    PurchaseRequest[] results = new PurchaseRequest[mesh.getSize()];
    int childIndex = 0;
    while (childIndex < mesh.getSize()) {
      ProductInfo info = NativeCast.cast(ProductInfo.class, mesh.get(childIndex));
      if (info == null) {
        fail(1, com.teltatra.rfnative.rflib.text.StringUtils.concat("One of the in app purchase objects loaded was not a product: ", NumberFormat.formatInt(productIds[childIndex])));
        return;
      }
      results[childIndex] = PurchaseRequest.create();
      results[childIndex].requestId = productIds[childIndex];
      // nameId carries priceMicros and mode carries introPriceMicros.
      results[childIndex].nameId = info.priceMicros;
      PurchaseRequest purchaseRequest = results[childIndex];
      String str = info.sku;
      purchaseRequest.productKey = str;
      results[childIndex].mode = info.introPriceMicros;
      results[childIndex].gameData = info.period;
      // The float price is passed with 2 to TextUtil.formatFloat and kept as text in currency.
      results[childIndex].currency = TextUtil.formatFloat(info.price, 2);
      childIndex++;
    }
    labels = results;
    complete();
  }

  public final ProductLoader setIds(int[] ids) {
    // productIds is kept alongside the task so onReady can map each loaded index back to its id.
    super.setup(DataRegistry.createArrayTask(ids), null);
    productIds = ids;
    return this;
  }

}
