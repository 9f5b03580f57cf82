/*
 * Exposes a shared static int array and an empty static initialize method.
 */
package com.teltatra.a.j.tables;

public class LookupTablePsi
{
  public static int[] values;

  static public void initialize()
  {
  }
}
