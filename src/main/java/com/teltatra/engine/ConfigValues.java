package com.teltatra.engine;

public class ConfigValues {
    public static float floatValue;
    public static String[] localeCodes;
    public static int headerNumber;

    public static void reset() {
    }

    public static String[] languageNames;
}
