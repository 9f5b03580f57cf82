/*
 * Turns a Region into a table of sprite frames and draws the frame chosen by seek. load makes one
 * state per panel, copying its title, weight and visible flag into parallel arrays, and repeats
 * each row of cells for the row's slot count. seek sets stateIndex and frameIndex, which draw,
 * translate and getBounds read. A frame with a SpriteRenderer is drawn through it, any other
 * through SpriteManager; setListener attaches renderers by caption via textureCache.
 */
package com.teltatra.animation;

import com.teltatra.collections.FrameList;
import com.teltatra.collections.SpriteDrawParams;
import com.teltatra.collections.SpriteManager;
import com.teltatra.collections.ObjectMap;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class AnimationPlayer implements Animation {
   /**
    * Indexed [state][frame][cell]; the frame entries made from one row share a single Frame array,
    * so a change to one Frame shows in all of them.
    */
   public Frame[][][] frames;

   /**
    * Seconds per state: panel weight over 1000, so 250 becomes 0.25.
    */
   public float[] frameTimes;

   public boolean[] flags;

   public String[] textureNames;

   public int[] resourceIds;

   /**
    * seek multiplies this by the time to get the frame index.
    */
   public float frameRate;

   /**
    * Both start at 0, so drawing before any seek shows the first frame of the first state.
    */
   public int stateIndex;

   public int frameIndex;

   /**
    * Caption to FrameList of every Frame with that caption; filled by load, read by setListener.
    */
   public ObjectMap textureCache;

   /**
    * Used by the rotated path of draw so it can transform a scratch object instead of a frame's
    * own parameters.
    */
   static public void copyState(SpriteDrawParams source, SpriteDrawParams target)
   {
      target.opacity = source.opacity;
      target.offsetX = source.offsetX;
      target.offsetY = source.offsetY;
      target.sprite = source.sprite;
      target.spriteId = source.spriteId;
      target.flipped = source.flipped;
      target.angle = source.angle;
      target.sizeX = source.sizeX;
      target.sizeY = source.sizeY;
      target.clipH = source.clipH;
      target.clipW = source.clipW;
      target.clipX = source.clipX;
      target.clipY = source.clipY;
      target.originX = source.originX;
      target.originY = source.originY;
   }

   static public AnimationPlayer create(Region region)
   {
      return new AnimationPlayer().load(region);
   }

   /**
    * Arrays are sized by region.panels.length, so index i of each describes the same panel;
    * calling load again replaces them and starts a new textureCache.
    */
   public final AnimationPlayer load(Region region)
   {
      frameRate = region.ratio;
      resourceIds = region.indices;
      textureCache = ObjectMap.create();
      textureNames = new String[region.panels.length];
      for (int j=0; j<textureNames.length; j++) {
         textureNames[j] = region.panels[j].title;
      }
      frameTimes = new float[region.panels.length];
      for (int j=0; j<frameTimes.length; j++) {
         frameTimes[j] = region.panels[j].weight / 1000.0f;
      }
      flags = new boolean[region.panels.length];
      for (int k=0; k<flags.length; k++) {
         flags[k] = region.panels[k].visible;
      }
      frames = new Frame[region.panels.length][][];
      for (int i=0; i<region.panels.length; i++) {
         Row[] rows = region.panels[i].rows;
         // Entries for this state are the sum of row slots: slots 2 and 3 give 5.
         int size = 0;
         for (int j=0; j<rows.length; j++) {
            size += rows[j].slot;
         }
         Frame[][] frameItems = new Frame[size][];
         int rowOffset = 0;
         for (int j=0; j<rows.length; j++) {
            Cell[] cells = rows[j].cells;
            Frame[] cellFrames = new Frame[cells.length];
            for (int k=0; k<cellFrames.length; k++) {
               Cell cell = cells[k];
               Frame frame = Frame.create(null, SpriteDrawParams.
                  create(cell.flags, cell.offsetX, cell.offsetY, cell.locked, cell.offsetZ, cell.speed, cell.rotation, cell.opacity, cell.scaleX, cell.scaleY, 0.0f, 0.0f, 1.0f, 1.0f), cell.caption);
               // Frames sharing a caption are grouped so a renderer can be attached to all of them.
               if (StringUtils.isEmpty(cell.caption) == false) {
                  FrameList framesList = (FrameList) textureCache.getOrDefault(cell.caption, (FrameList) null);
                  if (framesList == null) {
                     framesList = FrameList.create();
                     textureCache.put(framesList, cell.caption);
                  }
                  framesList.add(frame);
               }
               cellFrames[k] = frame;
            }
            // A row with slot 0 adds nothing; rowOffset runs across rows so entries keep row
            // order.
            for (int k=0; k<rows[j].slot; k++) {
               frameItems[rowOffset] = cellFrames;
               rowOffset++;
            }
         }
         frames[i] = frameItems;
      }
      return this;
   }

   /**
    * An identity call (scale 1, alpha 1, angle 0, unflipped) goes to translate. Every path skips
    * sprites with spriteId 0 and no renderer.
    */
   @Override
   public void draw(float x, float y, float scale, float alpha, float angle, boolean flipped)
   {
      if (scale != 1.0f || alpha != 1.0f || angle != 0.0f || flipped) {
         Frame[] items = frames[stateIndex][frameIndex];
         // Scaling only: the frame's parameters are changed in place, drawn, then restored from
         // the saved locals so the next draw starts from loaded values.
         if (angle == 0.0f && flipped == false) {
            for (int i=0; i<items.length; i++) {
               Frame frame = items[i];
               SpriteDrawParams sprite = frame.sprite;
               if (sprite.spriteId != 0 || frame.getListener() != null) {
                  float tempX = sprite.originX;
                  float tempY = sprite.originY;
                  float sizeX = sprite.sizeX;
                  float sizeY = sprite.sizeY;
                  float scaleN = sprite.opacity;
                  // Origins scale by `scale` only; alpha only multiplies sprite.opacity. Example:
                  // origin 10, scale 2, x 5 gives 25.
                  sprite.originX = (sprite.originX * scale) + x;
                  sprite.originY = (sprite.originY * scale) + y;
                  sprite.sizeX *= scale;
                  sprite.sizeY *= scale;
                  sprite.opacity *= alpha;
                  if (frame.getListener() != null) {
                     // The renderer gets opacity, sizes and offsets in its scale, widthScale,
                     // heightScale and pivot slots.
                     frame.getListener().render(sprite.spriteId, sprite.originX, sprite.originY, sprite.flipped, sprite.angle, sprite.opacity, sprite.sizeX, sprite.sizeY, sprite.offsetX, sprite.offsetY);
                  }
                  else {
                     SpriteManager.drawWithParams(sprite);
                  }
                  sprite.originX = tempX;
                  sprite.originY = tempY;
                  sprite.sizeX = sizeX;
                  sprite.sizeY = sizeY;
                  sprite.opacity = scaleN;
               }
            }
         }
         else {
            // Rotated or mirrored: transform a copy of each sprite's parameters.
            float cos = MathUtil.cosTurnsFloat(angle), sin = MathUtil.sinTurnsFloat(angle);
            // One scratch object per call; copyState refills it before each sprite.
            SpriteDrawParams tempSprite = SpriteDrawParams.create(0, 0.0f, 0.0f, false, 0.0f, 1.0f, 1.0f, 1.0f, -3.4028235E38f, -3.4028235E38f, 0.0f, 0.0f, 1.0f, 1.0f);
            for (int i=0; i<items.length; i++) {
               Frame frame = items[i];
               SpriteDrawParams sprite = frame.sprite;
               if (sprite.spriteId != 0 || frame.getListener() != null) {
                  AnimationPlayer.copyState(sprite, tempSprite);
                  tempSprite.sizeX *= scale;
                  tempSprite.sizeY *= scale;
                  tempSprite.opacity *= alpha;
                  // The given angle adds to the sprite's own, and flipped toggles its flag by XOR.
                  tempSprite.angle += angle;
                  tempSprite.flipped ^= flipped;
                  tempSprite.originX *= scale;
                  tempSprite.originY *= scale;

                  // Rotates the scaled origin: with cos 0 and sin 1, origin (10, 0) becomes (0,
                  // 10) before x and y are added.
                  float tx = tempSprite.originX * cos - tempSprite.originY * sin;
                  float ty = tempSprite.originX * sin + tempSprite.originY * cos;
                  // Mirroring after rotation negates X and the combined angle: tx 7 becomes -7.
                  if (flipped) {
                     tx = -tx;
                     tempSprite.angle = -tempSprite.angle;
                  }
                  tempSprite.originX = tx + x;
                  tempSprite.originY = ty + y;
                  if (frame.getListener() != null) {
                     frame.getListener().render(tempSprite.spriteId, tempSprite.originX, tempSprite.originY, tempSprite.flipped, tempSprite.angle, tempSprite.opacity, tempSprite.sizeX, tempSprite.sizeY, tempSprite.offsetX, tempSprite.offsetY);
                  }
                  else {
                     SpriteManager.drawWithParams(tempSprite);
                  }
               }
            }
         }
      }
      else {
         translate(x, y);
      }
   }

   @Override
   public void release()
   {
      // Only passes each resource id to SpriteManager.activate; the player's arrays stay as they
      // were.
      for (int i=0; i<resourceIds.length; i++) {
         SpriteManager.activate(resourceIds[i]);
      }
   }

   /**
    * This and the next two getters return the player's own arrays, so writes by a caller change
    * its data.
    */
   @Override
   public String[] getTextureNames()
   {
      return textureNames;
   }

   @Override
   public float[] getFrameTimes()
   {
      return frameTimes;
   }

   @Override
   public boolean[] getFlags()
   {
      return flags;
   }

   /**
    * The array starts as four zeros; each visible sprite feeds its four corners, rotated by its
    * angle and moved to its origin, to BoundsMath.include.
    */
   @Override
   public float[] getBounds()
   {
      float[] bounds = new float[4];
      Frame[] items = frames[stateIndex][frameIndex];
      for (int i=0; i<items.length; i++) {
         Frame frame = items[i];
         SpriteDrawParams sprite = frame.sprite;
         // The negated test also skips a NaN opacity.
         if (sprite.spriteId == 0 || !(sprite.opacity > 0.0f)) {
            continue;
         }
         float width = sprite.sprite.width;
         float height = sprite.sprite.height;
         // Corners follow the pivot offsets: width 100, offsetX 0.5 and sizeX 2 give left -100 and
         // right 100.
         float left = -(width * sprite.offsetX * sprite.sizeX);
         float right = width * (1.0f - sprite.offsetX) * sprite.sizeX;
         float bottom = -(height * sprite.offsetY * sprite.sizeY);
         float top = height * (1.0f - sprite.offsetY) * sprite.sizeY;
         float cos = MathUtil.cosTurnsFloat(sprite.angle), sin = MathUtil.sinTurnsFloat(sprite.angle);
         BoundsMath.include(bounds, sprite.originX + BoundsMath.rotateX(left, bottom, cos, sin), sprite.originY + BoundsMath.rotateY(left, bottom, cos, sin));
         BoundsMath.include(bounds, sprite.originX + BoundsMath.rotateX(right, bottom, cos, sin), sprite.originY + BoundsMath.rotateY(right, bottom, cos, sin));
         BoundsMath.include(bounds, sprite.originX + BoundsMath.rotateX(left, top, cos, sin), sprite.originY + BoundsMath.rotateY(left, top, cos, sin));
         BoundsMath.include(bounds, sprite.originX + BoundsMath.rotateX(right, top, cos, sin), sprite.originY + BoundsMath.rotateY(right, top, cos, sin));
      }
      return bounds;
   }

   /**
    * With 3 states, state 5 selects 2 and -1 selects 0; frameRate 12 and time 0.5 give frame 6,
    * cut to 3 when the state has 4 frames.
    */
   @Override
   public void seek(int state, float time, boolean loop)
   {
      stateIndex = MathUtil.minInt(MathUtil.maxInt(0, state), frames.length - 1);
      frameIndex = MathUtil.minInt(MathUtil.maxInt(0, (int)(frameRate * time)), frames[stateIndex].length - 1);
   }

   /**
    * An unknown caption does nothing. Only the first frame's renderer is compared, and each list
    * has at least one frame because load creates it just before adding.
    */
   @Override
   public void setListener(String texture, SpriteRenderer listener)
   {
      FrameList framesList = (FrameList) textureCache.getOrDefault(texture, (FrameList) null);
      if (framesList != null && framesList.get(0).getListener() != listener) {
         for (int i=0; i<framesList.getSize(); i++) {
            framesList.get(i).addListener(listener);
         }
      }
   }

   /**
    * Shifts each drawable sprite's origin, draws it, then subtracts the same offset so shifts do
    * not build up across calls.
    */
   public final void translate(float offsetX, float offsetY)
   {
      Frame[] items = frames[stateIndex][frameIndex];
      for (int i=0; i<items.length; i++) {
         Frame frame = items[i];
         SpriteDrawParams sprite = frame.sprite;
         if (sprite.spriteId != 0 || frame.getListener() != null) {
            sprite.originX += offsetX;
            sprite.originY += offsetY;
            if (frame.getListener() != null) {
               frame.getListener().render(sprite.spriteId, sprite.originX, sprite.originY, sprite.flipped, sprite.angle, sprite.opacity, sprite.sizeX, sprite.sizeY, sprite.offsetX, sprite.offsetY);
            }
            else {
               SpriteManager.drawWithParams(sprite);
            }
            sprite.originX -= offsetX;
            sprite.originY -= offsetY;
         }
      }
   }
}
