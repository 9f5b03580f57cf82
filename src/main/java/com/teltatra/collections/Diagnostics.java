package com.teltatra.collections;

/**
 * Reports faults found by the collections, such as a missing map key.
 */
public class Diagnostics {

    public static void report(String message) {
        Logger.logNative(message);
    }
}
