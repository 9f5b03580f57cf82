/*
 * Holds one static int array shared through the class; reset does nothing.
 */
package com.teltatra.spriter.game.probe;

public class ProbeSlotB {

    public static int[] table;
    
    public static void reset() {}

}
