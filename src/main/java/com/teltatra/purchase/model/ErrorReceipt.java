/*
 * Receipt for a failed store call; PurchaseHandler sends its code as the token and its message as
 * the message.
 */
package com.teltatra.purchase.model;

public class ErrorReceipt extends Receipt {

    public String code;

    public String message;

    public static ErrorReceipt create() {
        return new ErrorReceipt().resetErrorReceipt();
    }

    public final ErrorReceipt resetErrorReceipt() {
        this.reset();
        return this;
    }
}
