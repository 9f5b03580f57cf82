package com.teltatra.holders.second;

/**
 * Asset ids the loading screen activates. No ids are known, so the table is empty and activates
 * nothing.
 */
public class PrimaryAssets {

    public static int[] table = new int[0];
}
