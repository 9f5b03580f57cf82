/*
 * Holds a static int array, values; resetGammaA leaves it untouched.
 */
package com.teltatra.tlv.groups.gamma;

public class GammaSlotsA {
    public static int[] values;

    public static void resetGammaA() {
    }
}
