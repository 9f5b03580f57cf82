/*
 * Shared static slot for the size-bucket table. It stays empty until ScreenSizeTable first fills
 * it.
 */
package com.teltatra.engine;

import com.teltatra.cache2.SizeBucket;

public class ScreenSizes {

    public static SizeBucket[] table; static { table = null; }
}
