/*
 * Exposes one static int array, values, which stays null until some caller assigns it.
 */
package com.teltatra.ui.damage;

public class SpareIntsB {
    public static int[] values;

    public SpareIntsB() {}

    public static void reset() {}
}
