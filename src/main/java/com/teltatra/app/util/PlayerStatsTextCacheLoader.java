/*
 * Returns the PlayerStatsText registered for the style name, creating a default one and
 * registering it when the lookup misses.
 */
package com.teltatra.app.util;

import com.teltatra.layout.StyleRegistry;
import com.teltatra.ui.binding.PlayerStatsText;

public class PlayerStatsTextCacheLoader
{
	public static PlayerStatsText getPlayerStatsTextCached(String style_name)
	{
		PlayerStatsText tr = (PlayerStatsText) StyleRegistry.findResolver(style_name);
		if (tr == null)
		{
			tr = PlayerStatsText.createDefault();
			StyleRegistry.putResolver(style_name, tr);
		}
		
		return tr;
	}
	
	
}
