/*
 * Receipt whose status becomes the token and whose detail becomes the message in PurchaseHandler.
 */
package com.teltatra.purchase.model;

public class PaymentReceipt extends Receipt {

        public String status;
        public String detail;
}
