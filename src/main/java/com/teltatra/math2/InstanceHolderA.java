/*
 * Keeps one shared instance, newly created on every initInstance call.
 */
package com.teltatra.math2;

public class InstanceHolderA {
    public static InstanceHolderA instance;
    public static void initInstance() {
        instance = new InstanceHolderA();
    }
}
