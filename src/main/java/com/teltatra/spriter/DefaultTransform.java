/*
 * Shared static scale and offset; resetDefaults restores the identity pair.
 */
package com.teltatra.spriter;

public class DefaultTransform {
  public static float scale;
  public static float offset;

  public static void resetDefaults () {
    DefaultTransform.scale = 1;
    DefaultTransform.offset = 0;
  }
}
