package com.teltatra.purchase.model;

public class IdTable {

    /**
     * Stays null until other code assigns it.
     */
    public static int[] ids;

    public static void prepare() {}
}
