package com.teltatra.tlv.groups.gamma.delta;

public class DeltaSlotsG {
    /**
     * The array starts null. Nothing in this class assigns it.
     */
    public static int[] values;

    public static void resetDeltaG() {
    }
}
