package com.teltatra.purchase.model;

import com.teltatra.core.tasks.Task;
import com.teltatra.a.k.purchase.OwnedSync;
import com.teltatra.a.k.purchase.SinglePurchase;

public class PurchaseRequest {

    public static PurchaseRequest create() {
        return new PurchaseRequest().reset();
    }

    public final PurchaseRequest reset() {
        return this;
    }

    public ProductBase gameData;
    public String title;
    public String description;
    public String productKey;
    public String currency;
    public int mode;
    /** The string table id of the product's name, as the store list shows it. */
    public int nameId;
    public boolean delivered;
    public int requestId;

    /**
     * Mode 0 runs a single purchase, and mode 1 follows it with OwnedSync. Any other mode returns
     * null.
     */
    public final Task buildPayload() {
        Task ret = null;
        switch (mode) {
        case 0:
            ret = SinglePurchase.create(this);
            break;
        case 1:
            ret = Task.link(SinglePurchase.create(this), OwnedSync.create());
            break;
        }
        return ret;
    }

    /**
     * The name the buy action gives buildPayload.
     */
    public final Task buildTask() {
        return buildPayload();
    }
}
