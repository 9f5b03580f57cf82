/*
 * Fetches the PanelStyleText stored under the style name, or registers a default-built one so
 * later lookups return that same instance.
 */
package com.teltatra.app.util;

import com.teltatra.layout.StyleRegistry;
import com.teltatra.ui.binding.PanelStyleText;

public class PanelStyleTextCacheLoader
{
	public static PanelStyleText getPanelStyleTextCached(String style_name)
	{
		PanelStyleText tr = (PanelStyleText) StyleRegistry.findResolver(style_name);
		if (tr == null)
		{
			tr = PanelStyleText.createDefault();
			StyleRegistry.putResolver(style_name, tr);
		}
		
		return tr;
	}
	
	
}
