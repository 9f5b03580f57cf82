package com.teltatra.engine;

public class ConfigValues {
    public static float floatValue;
    public static String[] stringsA;
    public static int intValue;

    public static void reset() {
    }

    public static String[] stringsB;
}
