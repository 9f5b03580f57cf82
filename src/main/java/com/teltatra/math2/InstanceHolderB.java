/*
 * Keeps one shared instance, newly created on every initInstance call.
 */
package com.teltatra.math2;

public class InstanceHolderB {
    public static InstanceHolderB instance;
    public static void initInstance() {
        instance = new InstanceHolderB();
    }
}
