/*
 * Holds no state; create builds an instance through identity, which returns it unchanged.
 */
package com.teltatra.collections;

public class IntMapBase {
   public static IntMapBase create() {
      return new IntMapBase().identity();
   }

   public final IntMapBase identity() {
      return this;
   }
}
