/*
 * Mutable float pair; of builds one through setXY, which returns the vector for chaining, while
 * set assigns both coordinates without returning it.
 */
package com.teltatra.animation;

public class Vec2 {
   public float coordX;

   public float coordY;

   static public Vec2 of(float x, float y)
   {
      return new Vec2().setXY(x, y);
   }

   public final Vec2 setXY(float coordX, float coordY)
   {
      this.coordX = coordX;
      this.coordY = coordY;
      return this;
   }

   public final void set(float coordX, float coordY)
   {
      this.coordX = coordX;
      this.coordY = coordY;
   }
}
