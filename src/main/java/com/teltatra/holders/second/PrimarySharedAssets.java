package com.teltatra.holders.second;

/**
 * Asset ids the loading screen activates. No ids are known, so the table is empty and activates
 * nothing.
 */
public class PrimarySharedAssets {

    public static int[] table = new int[0];
}
