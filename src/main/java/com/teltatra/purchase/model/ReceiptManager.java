/*
 * Holds the purchase requests and the handler for a store session, and builds the tasks around
 * them. toBatch chains a query, a bulk purchase of all requests and an owned-items sync. handle
 * wraps each receipt in a verification task whose result comes from the handler's buildResponse.
 * dispatch applies a matched purchase through the handler's onPurchase. Requests are matched to
 * receipts by productKey and to ids by requestId.
 */
package com.teltatra.purchase.model;

import com.teltatra.core.tasks.BaseResult;
import com.teltatra.core.tasks.RefHolder;
import com.teltatra.core.tasks.Task;
import com.teltatra.a.k.purchase.BulkPurchase;
import com.teltatra.a.k.purchase.OwnedSync;
import com.teltatra.a.k.purchase.PurchaseVerification;
import com.teltatra.a.k.purchase.QueryTask;
import com.teltatra.a.k.purchase.StoreInit;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ReceiptManager {

    public static ReceiptManager instance;

    public static void prepare() {}

    /**
     * Returns the static field, which stays null until something assigns it.
     */
    public static ReceiptManager getInstance() {
        return instance;
    }

    public static RefHolder encode(BaseHandler handler, int[] ids) {
        return StoreInit.create(handler, ids);
    }

    /**
     * The name the loading states give encode: the store initialization task for these product ids.
     */
    public static RefHolder init(BaseHandler handler, int[] ids) {
        return encode(handler, ids);
    }

    public static ReceiptManager create(BaseHandler handler, PurchaseRequest[] purchases) {
        return new ReceiptManager().init(handler, purchases);
    }

    /**
     * Keeps the array itself, not a copy; requests must be non-null before find, findById or
     * dispatch, because each of them loops over it.
     */
    public final ReceiptManager init(BaseHandler handler, PurchaseRequest[] purchases) {
        this.handler = handler;
        this.requests = purchases;
        return this;
    }

    // The purchases the manager knows how to handle.
    public PurchaseRequest[] requests;
    public BaseHandler handler;

    public final Task toBatch() {
        Task result = Task.link(Task.link(QueryTask.create(), BulkPurchase.create(this.requests)), OwnedSync.create());
        return result;
    }

    public final Task handle(Receipt receipt) {
        PurchaseRequest macro = this.find(receipt);

        Task result = PurchaseVerification.create(receipt, this.respond(receipt));
        // Unknown receipts, mode 0 requests and requests already delivered get the verification
        // task alone.
        if(macro != null && !macro.delivered && macro.mode == 1) {
            // Last piece of task for this mode is to sync.
            result = Task.link(result, OwnedSync.create());
        }
        return result;
    }

    public final PurchaseRequest find(Receipt receipt) {
        PurchaseRequest macro = null;
        // Returns the first request with an equal productKey, or null when none matches.
        for(int i=0; i< requests.length; i++) {
            if(StringUtils.areEqual(requests[i].productKey, receipt.productKey)) {
                macro = requests[i];
                break;
            }
        }
        return macro;
    }

    public final void dispatch(Receipt receipt) {
        PurchaseRequest macro = this.find(receipt);
        if(macro != null && !macro.delivered) {
            // Mode 1 requests are marked delivered before onPurchase runs, so a second dispatch of
            // the same receipt is ignored. Mode 0 requests are never marked, so they apply again
            // on each dispatch.
            if(macro.mode == 1) {
                macro.delivered = true;
            }
            this.handler.onPurchase(macro, receipt);
        }
    }

    public final BaseResult respond(Receipt response) {
        return this.handler.buildResponse(response);
    }

    public final PurchaseRequest findById(int id) {
        PurchaseRequest macro = null;
        for(int i=0; i< requests.length; i++) {
            if(requests[i].requestId == id) {
                macro = requests[i];
                break;
            }
        }
        return macro;
    }
}
