package com.teltatra.engine.collections;

/**
 * Slot of ObjectRegistry that initialize fills with a fresh instance and destroy clears.
 */
public class SpatialIndex {

    public static SpatialIndex create() {
        return new SpatialIndex();
    }
}
