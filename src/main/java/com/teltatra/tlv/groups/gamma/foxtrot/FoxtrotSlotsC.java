package com.teltatra.tlv.groups.gamma.foxtrot;

public class FoxtrotSlotsC {
    /**
     * The array starts null. Nothing in this class assigns it.
     */
    public static int[] values;

    public static void resetFoxtrotC() {
    }
}
