/*
 * Gives two short entry points to cached providers: getCached forwards to the request dialog
 * loader and get to the friendly match loader. Each passes the style name through and returns the
 * result unchanged.
 */
package com.teltatra.app.util;

import com.teltatra.ui.binding.FriendlyMatchProvider;
import com.teltatra.ui.binding.RequestDialogProvider;

public class BindingCache
{
	/**
	 * Same as RequestDialogProviderCacheLoader.getRequestDialogProviderCached.
	 */
	public static RequestDialogProvider getCached(String style_name)
	{
		return RequestDialogProviderCacheLoader.getRequestDialogProviderCached(style_name);
	}

	/**
	 * Same as FriendlyMatchProviderCacheLoader.getFriendlyMatchProviderCached.
	 */
	public static FriendlyMatchProvider get(String style_name)
	{
		return FriendlyMatchProviderCacheLoader.getFriendlyMatchProviderCached(style_name);
	}
}
