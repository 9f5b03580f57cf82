package com.teltatra.rfnative.bridge;

import com.teltatra.a.k.purchase.BulkPurchase;
import com.teltatra.a.k.purchase.PurchaseVerification;
import com.teltatra.a.k.purchase.QueryTask;
import com.teltatra.a.k.purchase.SinglePurchase;
import com.teltatra.a.k.purchase.StoreInit;
import com.teltatra.purchase.model.PurchaseRequest;
import com.teltatra.purchase.model.Receipt;

/**
 * Billing stand-in: no store is reached and nothing is paid. The store comes up at once, owns
 * nothing, and every purchase is answered unpaid (code 5). Only a test's own call to pay hands in
 * the receipt that the next purchase is answered with.
 */
public class PurchaseBridge {
    static Receipt receipt;
    public static int verifiedCount;
    public static boolean lastVerdict;

    /** For tests only: the next purchase is answered with this receipt. */
    public static void pay(Receipt paid) {
        receipt = paid;
    }

    public static void storeInitialized(StoreInit task) {
        task.install();
    }

    /** The store holds no purchases, so the query finds none. */
    public static void queryPurchases(QueryTask task) {
        task.complete();
    }

    /** Restoring finds nothing to restore, since nothing was bought. */
    public static void purchaseAll(BulkPurchase task, PurchaseRequest[] items) {
        task.complete();
    }

    public static void purchase(SinglePurchase task) {
        Receipt paid = receipt;
        receipt = null;
        if (paid == null) {
            task.fail(5, "Purchase of " + task.item.productKey + " was not paid.");
        } else {
            task.buy(paid);
        }
    }

    public static void purchaseVerified(PurchaseVerification task, boolean isValid) {
        verifiedCount++;
        lastVerdict = isValid;
        // The store has nothing to confirm: a valid purchase is finished here.
        if (isValid) {
            task.complete();
        }
    }
}
