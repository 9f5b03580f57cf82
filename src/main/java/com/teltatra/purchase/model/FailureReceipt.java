/*
 * Receipt holding only a cause, which PurchaseHandler sends as the token.
 */
package com.teltatra.purchase.model;

public class FailureReceipt extends Receipt {

        public String cause;
}
