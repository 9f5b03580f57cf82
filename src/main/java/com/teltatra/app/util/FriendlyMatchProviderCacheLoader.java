/*
 * Returns the FriendlyMatchProvider registered in StyleRegistry under the style name, creating and
 * registering one on a miss so repeated calls share it.
 */
package com.teltatra.app.util;

import com.teltatra.layout.StyleRegistry;
import com.teltatra.ui.binding.FriendlyMatchProvider;

public class FriendlyMatchProviderCacheLoader
{
	public static FriendlyMatchProvider getFriendlyMatchProviderCached(String style_name)
	{
		FriendlyMatchProvider tr = (FriendlyMatchProvider) StyleRegistry.findResolver(style_name);
		if (tr == null)
		{
			tr = FriendlyMatchProvider.create();
			StyleRegistry.putResolver(style_name, tr);
		}
		
		return tr;
	}
	
	
}
