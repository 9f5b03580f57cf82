package com.teltatra.spriter;

/**
 * Page layouts that the preload loads, because their pages' children are read as soon as the pages
 * are created: the HUD (page 3), the battle log (page 20) and the leaderboards (page 48).
 */
public class LayerTable {

  public static int layerTable[];

  public static void init() {
    layerTable = new int[] { -654707926, -723138803, -1375861440 };
  }
}
