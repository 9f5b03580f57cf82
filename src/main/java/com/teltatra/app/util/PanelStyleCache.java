/*
 * Passes a style name to PanelStyleTextCacheLoader and hands back its PanelStyleText; no state is
 * kept.
 */
package com.teltatra.app.util;

import com.teltatra.ui.binding.PanelStyleText;

public class PanelStyleCache
{
	/**
	 * Same as PanelStyleTextCacheLoader.getPanelStyleTextCached.
	 */
	public static PanelStyleText getCached(String style_name)
	{
		return PanelStyleTextCacheLoader.getPanelStyleTextCached(style_name);
	}
}
