/*
 * Holds one static int array shared across the program, with no instance state.
 */
package com.teltatra.spriter;

public class OffsetTable2 {
   public static int[] offsets;

   public static void initialize() {
   }
}
