/*
 * Static page settings; reset sets the page key to its default and clears enabled.
 */
package com.teltatra.pages.gesture;

public class PageDefaults {
    public static boolean enabled;
    public static String pageKey;

    public static void reset() {
        pageKey = "Pages";
        enabled = false;
    }
}
