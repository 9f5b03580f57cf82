/*
 * Pairs one sprite's draw parameters and caption label with a renderer held in an ObjectRef; init
 * stores the given renderer through addListener, and getListener reads it back for drawing.
 */
package com.teltatra.animation;

import com.teltatra.collections.SpriteDrawParams;
import com.teltatra.rfnative.rflib.ObjectRef;

public class Frame {
   public SpriteDrawParams sprite;

   public String label;

   public ObjectRef listeners = ObjectRef.create();

   static public Frame create(SpriteRenderer listener, SpriteDrawParams sprite, String label)
   {
      return new Frame().init(listener, sprite, label);
   }

   /**
    * Returns its argument, so a call can store and use the renderer in one expression.
    */
   public final SpriteRenderer addListener(SpriteRenderer listener)
   {
      listeners.set(listener);
      return listener;
   }

   public final Frame init(SpriteRenderer listener, SpriteDrawParams sprite, String label)
   {
      addListener(listener);
      this.sprite = sprite;
      this.label = label;
      return this;
   }

   public final SpriteRenderer getListener()
   {
      return (SpriteRenderer) listeners.get();
   }
}
