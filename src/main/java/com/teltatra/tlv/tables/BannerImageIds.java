package com.teltatra.tlv.tables;

public class BannerImageIds {
    /**
     * The banner images' ids the camp's banner list shows; the reset gives it the ids the project
     * ships.
     */
    public static int[] values;

    public static void reset() {
        values = new int[0];
    }
}
