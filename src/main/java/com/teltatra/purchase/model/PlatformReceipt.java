/*
 * Receipt whose reason becomes the token and whose detail becomes the message in PurchaseHandler.
 */
package com.teltatra.purchase.model;

public class PlatformReceipt extends Receipt {

        public String reason;
        public String detail;
}
