/*
 * Holds five static int values shared program-wide, with no instance state.
 */
package com.teltatra.spriter;

public class StatusCodes {
   public static int stateA;
   public static int stateB;
   public static int stateC;
   public static int stateD;
   public static int stateE;

   public static void initialize() {
   }
}
