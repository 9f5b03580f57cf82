package com.teltatra.tlv.groups.gamma.foxtrot;

public class FoxtrotSlotsF {
    /**
     * Sound ids the camp's sound load retains; the reset gives it the ids the project ships.
     */
    public static int[] values;

    public static void resetFoxtrotF() {
        values = new int[0];
    }
}
