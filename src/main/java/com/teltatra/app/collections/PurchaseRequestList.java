package com.teltatra.app.collections;

import com.teltatra.core.collections.ResultList;
import com.teltatra.purchase.model.PurchaseRequest;

/**
 * Purchase requests in order; PurchaseRequestBubbleSorter reorders them in place through set.
 */
public class PurchaseRequestList extends ResultList<PurchaseRequest> {
    public static PurchaseRequestList create() {
        return new PurchaseRequestList();
    }

    public final void set(PurchaseRequest item, int index) {
        items.set(index, item);
    }
}
