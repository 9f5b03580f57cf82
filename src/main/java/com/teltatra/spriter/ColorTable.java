/*
 * Holds one static int array shared across the program, with no instance state.
 */
package com.teltatra.spriter;

public class ColorTable {
   public static int[] colors;

   public static void initialize() {
   }
}
