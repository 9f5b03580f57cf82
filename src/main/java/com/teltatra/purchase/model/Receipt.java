/*
 * Common base of every receipt type; productKey links a receipt to its PurchaseRequest.
 */
package com.teltatra.purchase.model;

public abstract class Receipt {

    public String productKey;

    public final Receipt reset() {
        return this;
    }
}
