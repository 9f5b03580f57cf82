/*
 * Forwards a style name to LoadingViewCacheLoader and returns its LoadingView; the class holds no
 * state.
 */
package com.teltatra.app.util;

import com.teltatra.ui.binding.LoadingView;

public class ViewCache
{
	/**
	 * Same as LoadingViewCacheLoader.getLoadingViewCached.
	 */
	public static LoadingView getCached(String style_name)
	{
		return LoadingViewCacheLoader.getLoadingViewCached(style_name);
	}
}
