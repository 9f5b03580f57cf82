/*
 * Forwards storage binding lookups by style name to StorageBindingCacheLoader's cached getter and
 * returns its result unchanged.
 */
package com.teltatra.app.util;

import com.teltatra.ui.binding.StorageBinding;

public class AhCacheLoader
{
	/**
	 * Same as StorageBindingCacheLoader.getStorageBindingCached.
	 */
	public static StorageBinding getAhCached(String style_name)
	{
		return StorageBindingCacheLoader.getStorageBindingCached(style_name);
	}
}
