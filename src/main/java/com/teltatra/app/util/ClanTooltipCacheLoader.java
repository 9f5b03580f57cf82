/*
 * Fetches the ClanTooltip registered for the style name, or creates one and registers it so the
 * next lookup finds it.
 */
package com.teltatra.app.util;

import com.teltatra.layout.StyleRegistry;
import com.teltatra.ui.binding.ClanTooltip;

public class ClanTooltipCacheLoader
{
	public static ClanTooltip getClanTooltipCached(String style_name)
	{
		ClanTooltip tr = (ClanTooltip) StyleRegistry.findResolver(style_name);
		if (tr == null)
		{
			tr = ClanTooltip.create();
			StyleRegistry.putResolver(style_name, tr);
		}
		
		return tr;
	}
	
	
}
