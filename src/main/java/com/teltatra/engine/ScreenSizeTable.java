/*
 * Maps a screen size to one of four fixed size buckets.
 */
package com.teltatra.engine;

import com.teltatra.cache2.BucketFinder;
import com.teltatra.cache2.SizeBucket;

public class ScreenSizeTable {

    public static SizeBucket lookup(BucketFinder registry, int screenWidth, int screenHeight) {
        // The table is built on the first lookup and kept in ScreenSizes.table for later calls.
        if(ScreenSizes.table == null) {
            ScreenSizes.table = buildTable();
        }
        // The registry's slot is used directly as the array index, so it must be between 0 and 3.
        int slot = registry.lookup(screenWidth, screenHeight);
        return ScreenSizes.table[slot];
    }

    public static SizeBucket[] buildTable() {
        SizeBucket[] result = new SizeBucket[]{
            SizeBucket.create(1, "Landscape1524Android", 0.75f, 1080, 1600, 1600, 2560),
            SizeBucket.create(3, "Landscape1024", 0.5f, 750, 1079, 1000, 1599),
            SizeBucket.create(5, "Landscape720", 0.5f, 620, 749, 900, 1280),
            SizeBucket.create(7, "Landscape480", 0.35f, 480, 619, 800, 1100)
        };
        return result;
    }
}
