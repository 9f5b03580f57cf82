/*
 * Returns the StorageBinding stored under the style name, creating and registering a new one
 * whenever the lookup comes back empty.
 */
package com.teltatra.app.util;

import com.teltatra.layout.StyleRegistry;
import com.teltatra.ui.binding.StorageBinding;

public class StorageBindingCacheLoader
{
	public static StorageBinding getStorageBindingCached(String style_name)
	{
		StorageBinding tr = (StorageBinding) StyleRegistry.findResolver(style_name);
		if (tr == null)
		{
			tr = StorageBinding.create();
			StyleRegistry.putResolver(style_name, tr);
		}
		
		return tr;
	}
	
	
}
