package com.teltatra.tlv.groups.gamma.echo;

public class EchoSlotsC {
    /**
     * The array starts null. Nothing in this class assigns it.
     */
    public static int[] values;

    public static void resetEchoC() {
    }
}
