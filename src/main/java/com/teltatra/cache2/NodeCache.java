/*
 * Keeps StatsMessage items by code in a static map, along with a renderer-built ActiveList that is
 * also used as the Observer and registered with UpdateScheduler. setup must run before put or
 * putAll, since both use cache and observer.
 */
package com.teltatra.cache2;

import com.teltatra.collections.IntStatsMessageMap;
import com.teltatra.collections.StatsMessage;
import com.teltatra.collections.UpdateScheduler;
import com.teltatra.rfnative.rflib.Renderer;

// Static class that keeps the known items by their code.
public class NodeCache
  {
  public static IntStatsMessageMap cache;
  
  public static ActiveList activeList;
  public static Observer observer;
  public static void initialize() {}
 
  public static void setup ()
    {
    cache = IntStatsMessageMap.create();
    activeList = Renderer.createRenderer();
    // The cast throws ClassCastException if the renderer does not implement Observer.
    observer = (Observer)activeList;
    UpdateScheduler.add(activeList);
    
    }
    
    public static void putAll(StatsMessage[] messages)
    	{
    	for (int i = 0; i < messages.length; i++)
    		{
    		put(messages[i]);
    		}
    	}
    
	public static void put(StatsMessage table)
		{
		StatsMessage item;
		// update item
		if (cache.containsKey(table.code))
			{
			item =  cache.get(table.code);
			// Power is compared before copyFrom overwrites it. The observer is told only when
			// power changed and the stored item is in state 1.
			boolean run = item.power != table.power;
			item.copyFrom(table);
			if (item.getState() == 1 && run)
				observer.onReady(item);
			}
		else
			{
			// A new code stores the caller's message object itself.
			cache.put(table.code, table);
			}
		}


  }
