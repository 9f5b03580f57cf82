/*
 * Holds a static int array, values; resetTableA leaves it untouched.
 */
package com.teltatra.tlv.tables;

public class IntTableA {
    public static int[] values;

    public static void resetTableA() {
    }
}
