package com.teltatra.rfnative.rflib.platform;

/**
 * Another name for Browser.openUrl.
 */
public class PlatformServices {
    public static void openLink(String url) {
        Browser.openUrl(url);
    }
}
