/*
 * Holds public speed, offset, scale, step and level values plus a flags list that the constructor
 * creates; init() only returns this, letting create() chain.
 */
package com.teltatra.params;

import com.teltatra.collections.ArrayListA;

public class ParamSet
{
  public float speedX;
  public float speedY;
  public int stepCount;
  public double offsetX;
  public double offsetY;
  public float scale;
  public int level;

  public ArrayListA flags;

  public static ParamSet create()
  {
    return new ParamSet().init();
  }

  public ParamSet()
  {
    flags=ArrayListA.create();
  }

  public final ParamSet init()
  {
    return this;
  }


}
