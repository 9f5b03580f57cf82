package com.teltatra.purchase.model;

public class IdTable {

    /**
     * The catalog entries (ProductInfo) that the store loads at its start.
     */
    public static int[] ids;

    public static void prepare() {
        ids = new int[] {-1258368004, -566889754, -216272218};
    }
}
