/*
 * Holds a static int array, values; resetDeltaK leaves it untouched.
 */
package com.teltatra.tlv.groups.gamma.delta;

public class DeltaSlotsK {
    public static int[] values;

    public static void resetDeltaK() {
    }
}
