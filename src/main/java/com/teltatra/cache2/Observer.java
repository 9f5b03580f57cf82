/*
 * Callbacks for a sprite draw being created, and for a StatsMessage becoming ready, expiring or
 * being released.
 */
package com.teltatra.cache2;

import com.teltatra.collections.SpriteDraw;
import com.teltatra.collections.StatsMessage;

public interface Observer
  {
  void onCreated(SpriteDraw t);
  
  void onReady(StatsMessage table);
  
  
  public void onExpired(StatsMessage table);
  
  void onReleased(StatsMessage table);

  }
