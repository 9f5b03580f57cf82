/*
 * Contract for a drawable animation: seek picks a state and time, draw renders that frame, getters
 * expose per-state data.
 */
package com.teltatra.animation;

public interface Animation {
   void draw(float offsetX, float offsetY, float scale, float alpha, float angle, boolean flipped);

   void release();

   String[] getTextureNames();

   float[] getFrameTimes();

   boolean[] getFlags();

   float[] getBounds();

   void seek(int state, float time, boolean loop);

   void setListener(String texture, SpriteRenderer listener);
}
