package com.teltatra.tlv.groups.gamma.delta;

public class DeltaSlotsM {
    /**
     * Sound ids the camp's sound load retains; the reset gives it the ids the project ships.
     */
    public static int[] values;

    public static void resetDeltaM() {
        values = new int[0];
    }
}
