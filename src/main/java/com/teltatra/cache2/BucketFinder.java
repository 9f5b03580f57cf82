/*
 * Maps a width and height to an index in ScreenSizes.table, and lookup only delegates to
 * findIndex.
 */
package com.teltatra.cache2;

import com.teltatra.engine.ScreenSizes;

public class BucketFinder
{
 
  public BucketFinder() {}
  
  public static BucketFinder create()  { return new BucketFinder().initialize(); }

 public final BucketFinder initialize ()
    {
   return this;
    }
  
  
	public int lookup(int width, int height)
		{
    return findIndex(width, height);    
		}
    
  
	/**
	 * Compute the appropriate size-bucket array index given
	 * the width and height.
	 * @param width
	 * @param height
	 */
	public final int findIndex(int width, int height)
		{
    int result = 0;
    
    // Entry 0 is checked against its minimums alone, so any size at least that large gets index 0,
    // however big it is.
    if ((width >= ScreenSizes.table[0].minWidth && height >= ScreenSizes.table[0].minHeight ))
      {
      result = 0;
      }
    else
      { 
      for (int i = 1; i < ScreenSizes.table.length; i++)
        {
        if (ScreenSizes.table[i].contains(width, height))
          {
          return i;
          }
        }
        
        // A size that no entry from 1 up contains falls back to the last index; with four entries,
        // that is 3.
        result = ScreenSizes.table.length-1;
      }
    

    return result;
		}
}
