/*
 * Maps colors to bit flags through parallel tables that initTables fills; they must be filled
 * before colorToFlag or mapColorsToFlags is called. flagNames holds text labels alongside them.
 */
package com.teltatra.game.client.combat.replay;

public class ColorTable
{
  public static int[] flagValues;
  public static int[] flagColors;
  public static String[] flagNames;

  public static void initTables()
  {
    // Entry i is the bit 1 << i, for i from 0 to 9.
    int[] values = new int[10];
    values[0] = 1;
    values[1] = 2;
    values[2] = 4;
    values[3] = 8;
    values[4] = 16;
    values[5] = 32;
    values[6] = 64;
    values[7] = 128;
    values[8] = 256;
    values[9] = 512;
    flagValues = values;
    // colorToFlag stops at the shorter table, so only the first ten colors can match. colors[7] to
    // colors[9] are equal, so that color always returns flagValues[7], which is 128.
    int[] colors = new int[11];
    colors[0] = 0;
    colors[1] = 16755200;
    colors[2] = 16776960;
    colors[3] = 16711680;
    colors[4] = 65280;
    colors[5] = 65535;
    colors[6] = 11184810;
    colors[7] = 255;
    colors[8] = 255;
    colors[9] = 255;
    colors[10] = 16711935;
    flagColors = colors;
    flagNames = new String[] { "Indestructible Obstacle", "Destructable Obstacle", "Wall", "Building Structure", "Troop", "Attack Access", "No Spawn", "Interaction Point" };
  }

  // Maps the RGB part of a color to its flag, or 0 when the color is unknown
  public static int colorToFlag(int color)
  {
    int flag = 0;
    for (int i = 0; i < flagColors.length && i < flagValues.length; i++)
      if ((0xFFFFFF & color) == flagColors[i])
      {
        flag = flagValues[i];
        break;
      }
    return flag;
  }

  public static int[] mapColorsToFlags(int[] colors)
  {
    // Converts each entry independently, so the result matches the input in length and order.
    int[] flags = new int[colors.length];
    for (int i = 0; i < flags.length; i++)
      flags[i] = colorToFlag(colors[i]);
    return flags;
  }
}
