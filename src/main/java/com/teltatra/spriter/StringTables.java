/*
 * Holds the static devDebugEntries and liveDebugEntries string arrays, shared program-wide.
 */
package com.teltatra.spriter;

public class StringTables {
   public static String[] devDebugEntries;
   public static String[] liveDebugEntries;

   public static void initialize() {
   }
}
