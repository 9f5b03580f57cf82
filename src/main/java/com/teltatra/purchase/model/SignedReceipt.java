/*
 * Receipt whose payload PurchaseHandler sends Base64-encoded as the token, with the signature as
 * the identifier.
 */
package com.teltatra.purchase.model;

public class SignedReceipt extends Receipt {

        public byte[] payload;
        public String signature;
}
