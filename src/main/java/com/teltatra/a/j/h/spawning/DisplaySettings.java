/*
 * Holds a frame rate, offset and scale for display, starting at 1, 0 and 1.0; create returns a new
 * instance that initDefaults leaves unchanged.
 */
package com.teltatra.a.j.h.spawning;

public class DisplaySettings
{
  public int frameRate;
  public float offset;
  public float scale;

  public DisplaySettings()
  {
    this.frameRate = 1;
    this.scale = 1.0F;
    this.offset = 0.0F;
  }

  public static DisplaySettings create()
  {
    return new DisplaySettings().initDefaults();
  }

  public final DisplaySettings initDefaults()
  {
    return this;
  }
}
