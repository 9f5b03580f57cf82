/*
 * Holds a static array of pools, which clearInstances sets to null.
 */
package com.teltatra.engine;

public class InstancePool {
    public static InstancePool[] instances;

    public static void clearInstances() {
        instances = null;
    }
}
