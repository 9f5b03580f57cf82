package com.teltatra.tlv.groups;

public class GroupSlotsA {
    /**
     * Sound ids the camp's sound load retains; the reset gives it the ids the project ships.
     */
    public static int[] values;

    public static void resetGroupA() {
        values = new int[0];
    }
}
