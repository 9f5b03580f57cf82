package com.teltatra.tlv.groups.alpha;

public class AlphaSlotsB {
    /**
     * Sound ids the camp's sound load retains; the reset gives it the ids the project ships.
     */
    public static int[] values;

    public static void resetAlphaB() {
        values = new int[0];
    }
}
