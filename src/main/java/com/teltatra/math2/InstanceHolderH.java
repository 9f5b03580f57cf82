/*
 * Keeps one shared instance, newly created on every initInstance call.
 */
package com.teltatra.math2;

public class InstanceHolderH {
    public static InstanceHolderH instance;
    public static void initInstance() {
        instance = new InstanceHolderH();
    }
}
