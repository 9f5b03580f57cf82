package com.teltatra.app.util;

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
}
