/*
 * Callback that draws a sprite instead of SpriteManager for frames holding it.
 */
package com.teltatra.animation;

public interface SpriteRenderer {
   void render(int spriteId, float originX, float originY, boolean flipped, float rotation, float scale, float widthScale, float heightScale, float pivotX, float pivotY);
}
