/*
 * Keeps one shared instance, newly created on every initInstance call.
 */
package com.teltatra.math2;

public class InstanceHolderF {
    public static InstanceHolderF instance;
    public static void initInstance() {
        instance = new InstanceHolderF();
    }
}
