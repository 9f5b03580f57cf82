/*
 * Holds a static int array, values; resetTableC leaves it untouched.
 */
package com.teltatra.tlv.tables;

public class IntTableC {
    public static int[] values;

    public static void resetTableC() {
    }
}
