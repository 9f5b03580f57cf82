package com.teltatra.util;

/**
 * Holds a static do-nothing method; the class keeps no state.
 */
public class Defaults {

    /**
     * A special function that does nothing.
     */
    public static void noOp() {
        // No Op
    }
}
