package com.teltatra.tlv.groups.alpha;

public class AlphaSlotsB {
    /**
     * The array starts null. Nothing in this class assigns it.
     */
    public static int[] values;

    public static void resetAlphaB() {
    }
}
