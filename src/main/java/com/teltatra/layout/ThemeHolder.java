/*
 * Holds a static IntMap that initTheme replaces with a fresh one.
 */
package com.teltatra.layout;

import com.teltatra.collections.IntMap;

public class ThemeHolder {
  public static IntMap theme;

  public static void initTheme() {
    theme = IntMap.create();
  }
}
