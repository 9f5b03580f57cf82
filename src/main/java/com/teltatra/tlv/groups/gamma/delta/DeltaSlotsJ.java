package com.teltatra.tlv.groups.gamma.delta;

public class DeltaSlotsJ {
    /**
     * The array starts null. Nothing in this class assigns it.
     */
    public static int[] values;

    public static void resetDeltaJ() {
    }
}
