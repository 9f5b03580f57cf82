/*
 * Exposes one static int array, values, which stays null until some caller assigns it.
 */
package com.teltatra.ui.damage;

public class SpareIntsA {
    public static int[] values;

    public SpareIntsA() {}

    public static void reset() {}
}
