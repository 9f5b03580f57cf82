/*
 * Looks up the ContentView registered for the style name; on a miss an empty one is made and
 * stored for later calls.
 */
package com.teltatra.app.util;

import com.teltatra.layout.StyleRegistry;
import com.teltatra.ui.binding.ContentView;

public class ContentViewCacheLoader
{
	public static ContentView getContentViewCached(String style_name)
	{
		ContentView tr = (ContentView) StyleRegistry.findResolver(style_name);
		if (tr == null)
		{
			tr = ContentView.empty();
			StyleRegistry.putResolver(style_name, tr);
		}
		
		return tr;
	}
	
	
}
