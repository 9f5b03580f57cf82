/*
 * Mutable drawing state for one sprite: index, position, scale, frame, and locked and hidden
 * flags. copyFrom copies every field from another instance, and create returns a new instance
 * through initialize, which changes nothing.
 */
package com.teltatra.cache2;

public class SpriteState
   {

  public SpriteState () {}

public int index;

public static SpriteState create()   { return new SpriteState().initialize(); }

public float posX;
public float posY;

public float scaleX;
public float scaleY;

public int frame;

public boolean locked;
public boolean hidden;


public final void copyFrom(SpriteState action)
    {
    this.index = action.index;
    this.posX = action.posX;
    this.posY = action.posY;
    this.scaleX = action.scaleX;
    this.scaleY = action.scaleY;
    this.frame = action.frame;
    this.locked = action.locked;
    this.hidden = action.hidden;

    }


public final SpriteState initialize()  
   { 
   return this;
   }  

}
