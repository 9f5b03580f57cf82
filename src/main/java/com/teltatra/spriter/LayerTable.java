package com.teltatra.spriter;

/**
 * init allocates nothing, so layerTable stays null until it is assigned.
 */
public class LayerTable {

  public static int layerTable[];

  public static void init() {
  }
}
