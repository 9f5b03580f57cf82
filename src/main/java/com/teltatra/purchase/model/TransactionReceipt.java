/*
 * Receipt whose error string PurchaseHandler sends as the token, with no message.
 */
package com.teltatra.purchase.model;

public class TransactionReceipt extends Receipt {

        public String error;
}
