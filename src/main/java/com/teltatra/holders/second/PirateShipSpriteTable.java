/*
 * An empty static sprite id table and a method that does nothing.
 */
package com.teltatra.holders.second;

public class PirateShipSpriteTable {

    public static int[] table = {};

    public static void noOp() { }
}
