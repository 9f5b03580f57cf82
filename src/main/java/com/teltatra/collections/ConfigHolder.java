/*
 * Holds one static IntMapCore in settings, which stays null until init runs.
 */
package com.teltatra.collections;

public class ConfigHolder {
    public static void init() {
        settings = IntMapCore.create();
    }

    public static IntMapCore settings;
}
