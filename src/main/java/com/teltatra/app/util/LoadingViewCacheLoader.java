/*
 * Returns the LoadingView registered for the style name, or stores an empty one on a miss for
 * later calls.
 */
package com.teltatra.app.util;

import com.teltatra.layout.StyleRegistry;
import com.teltatra.ui.binding.LoadingView;

public class LoadingViewCacheLoader
{
	public static LoadingView getLoadingViewCached(String style_name)
	{
		LoadingView tr = (LoadingView) StyleRegistry.findResolver(style_name);
		if (tr == null)
		{
			tr = LoadingView.empty();
			StyleRegistry.putResolver(style_name, tr);
		}
		
		return tr;
	}
	
	
}
