/*
 * A task that, when executed, passes itself to PurchaseBridge.queryPurchases; it does nothing else
 * of its own.
 */
package com.teltatra.a.k.purchase;

import com.teltatra.core.tasks.Task;
import com.teltatra.rfnative.bridge.PurchaseBridge;

public class QueryTask extends Task {

  public static QueryTask create() {
    return new QueryTask().initialize();
  }

  public final QueryTask initialize() {
    getSelf();
    return this;
  }

  @Override
  public void execute() {
    PurchaseBridge.queryPurchases(this);
  }

}
