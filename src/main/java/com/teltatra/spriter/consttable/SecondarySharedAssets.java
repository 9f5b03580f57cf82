package com.teltatra.spriter.consttable;

/**
 * Asset ids the loading screen activates. No ids are known, so the table is empty and activates
 * nothing.
 */
public class SecondarySharedAssets {

    public static int[] values = new int[0];
}
