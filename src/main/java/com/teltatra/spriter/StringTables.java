package com.teltatra.spriter;

/**
 * initialize does nothing, so both arrays stay null until something assigns them.
 */
public class StringTables {
   public static String[] keysA;
   public static String[] keysB;

   public static void initialize() {
   }
}
