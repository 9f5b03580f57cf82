/*
 * Forwards offer message provider lookups by style name to the cached getter in
 * OfferMessageProviderCacheLoader and passes its result back unchanged.
 */
package com.teltatra.app.game.util;

import com.teltatra.ui.binding.OfferMessageProvider;
import com.teltatra.app.util.OfferMessageProviderCacheLoader;

public class ProviderCache
{
	/**
	 * Same as OfferMessageProviderCacheLoader.getOfferMessageProviderCached.
	 */
	public static OfferMessageProvider getProvider(String style_name)
	{
		return OfferMessageProviderCacheLoader.getOfferMessageProviderCached(style_name);
	}
}
