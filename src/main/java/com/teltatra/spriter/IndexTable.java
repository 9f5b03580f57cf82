/*
 * Holds one static int array shared across the program, with no instance state.
 */
package com.teltatra.spriter;

public class IndexTable {
   public static int[] indices;

   public static void initialize() {
   }
}
