/*
 * Holds only an empty static prepare hook.
 */
package com.teltatra.purchase.model;

public class ReceiptHelper {

    public static void prepare() {}
}
