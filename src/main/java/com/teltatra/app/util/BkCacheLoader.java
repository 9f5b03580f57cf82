/*
 * Forwards a style name unchanged to OfferMessageProviderCacheLoader and returns its
 * OfferMessageProvider; it holds no state.
 */
package com.teltatra.app.util;

import com.teltatra.ui.binding.OfferMessageProvider;

public class BkCacheLoader
{
	/**
	 * Same as OfferMessageProviderCacheLoader.getOfferMessageProviderCached.
	 */
	public static OfferMessageProvider getBkCached(String style_name)
	{
		return OfferMessageProviderCacheLoader.getOfferMessageProviderCached(style_name);
	}
}
