/*
 * Holds a minimum and maximum tick, both starting at -1; create returns a new instance that
 * initDefaults leaves unchanged.
 */
package com.teltatra.a.j.h.spawning;

public class MatchSettings
{
  public int maxTick;
  public int minTick;

  public MatchSettings()
  {
    this.minTick = -1;
    this.maxTick = -1;
  }

  public static MatchSettings create()
  {
    return new MatchSettings().initDefaults();
  }

  public final MatchSettings initDefaults()
  {
    return this;
  }
}
