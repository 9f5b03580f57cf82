package com.teltatra.engine.collections;

/**
 * Slot of ObjectRegistry that initialize fills with a fresh instance and destroy clears.
 */
public class TimerArray {

    public static TimerArray create() {
        return new TimerArray();
    }
}
