/*
 * Holds a static int array, values; resetGroupB leaves it untouched.
 */
package com.teltatra.tlv.groups;

public class GroupSlotsB {
    public static int[] values;

    public static void resetGroupB() {
    }
}
