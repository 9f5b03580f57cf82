/*
 * Maps touch state numbers 0 to 4 to names for logging. initialize must run before getStateName,
 * which indexes the array directly.
 */
package com.teltatra.app.util;

public class TouchStateNames {
    public static String[] stateNames;

    public static void initialize() {
        stateNames = new String[]{"kNone", "kHover", "kPressed", "kHeld", "kReleased"};
    }

    public static String getStateName(int i) {
        return stateNames[i];
    }
}
