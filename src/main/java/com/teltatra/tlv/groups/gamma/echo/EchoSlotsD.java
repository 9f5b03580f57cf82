package com.teltatra.tlv.groups.gamma.echo;

public class EchoSlotsD {
    /**
     * The array starts null. Nothing in this class assigns it.
     */
    public static int[] values;

    public static void resetEchoD() {
    }
}
