package com.teltatra.tlv.groups.beta;

public class BetaSlotsA {
    /**
     * Sound ids the camp's sound load retains; the reset gives it the ids the project ships.
     */
    public static int[] values;

    public static void resetBetaA() {
        values = new int[0];
    }
}
