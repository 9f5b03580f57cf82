package com.teltatra.tlv.groups.beta;

public class BetaSlotsB {
    /**
     * The array starts null. Nothing in this class assigns it.
     */
    public static int[] values;

    public static void resetBetaB() {
    }
}
