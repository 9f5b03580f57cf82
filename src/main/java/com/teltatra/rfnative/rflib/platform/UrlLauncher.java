package com.teltatra.rfnative.rflib.platform;

/**
 * Another name for Browser.openUrl.
 */
public class UrlLauncher {
    public static void openUrl(String url) {
        Browser.openUrl(url);
    }
}
