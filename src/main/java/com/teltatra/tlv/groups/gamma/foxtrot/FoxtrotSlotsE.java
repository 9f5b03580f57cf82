package com.teltatra.tlv.groups.gamma.foxtrot;

public class FoxtrotSlotsE {
    /**
     * The array starts null. Nothing in this class assigns it.
     */
    public static int[] values;

    public static void resetFoxtrotE() {
    }
}
