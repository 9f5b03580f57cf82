/*
 * Static settings holders for UI scale, locale codes and names, and a header number. reset leaves
 * them all unchanged.
 */
package com.teltatra.engine;

public class ConfigValues {
    public static float uiScale;
    public static String[] localeCodes;
    public static int headerNumber;

    public static void reset() {
    }

    public static String[] languageNames;
}
