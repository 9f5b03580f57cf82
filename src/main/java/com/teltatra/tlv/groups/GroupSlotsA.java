package com.teltatra.tlv.groups;

public class GroupSlotsA {
    /**
     * The array starts null. Nothing in this class assigns it.
     */
    public static int[] values;

    public static void resetGroupA() {
    }
}
