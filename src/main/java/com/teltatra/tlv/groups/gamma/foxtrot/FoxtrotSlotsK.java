package com.teltatra.tlv.groups.gamma.foxtrot;

public class FoxtrotSlotsK {
    /**
     * Sound ids the camp's sound load retains; the reset gives it the ids the project ships.
     */
    public static int[] values;

    public static void resetFoxtrotK() {
        values = new int[0];
    }
}
