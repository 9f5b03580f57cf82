/*
 * Returns the OfferMessageProvider registered in StyleRegistry under the style name, creating and
 * registering one on a miss so repeated calls share it.
 */
package com.teltatra.app.util;

import com.teltatra.layout.StyleRegistry;
import com.teltatra.ui.binding.OfferMessageProvider;

public class OfferMessageProviderCacheLoader
{
	public static OfferMessageProvider getOfferMessageProviderCached(String style_name)
	{
		OfferMessageProvider tr = (OfferMessageProvider) StyleRegistry.findResolver(style_name);
		if (tr == null)
		{
			tr = OfferMessageProvider.create();
			StyleRegistry.putResolver(style_name, tr);
		}
		
		return tr;
	}
	
	
}
