package com.teltatra.tlv.groups.gamma.echo;

public class EchoSlotsI {
    /**
     * Sound ids the camp's sound load retains; the reset gives it the ids the project ships.
     */
    public static int[] values;

    public static void resetEchoI() {
        values = new int[0];
    }
}
