/*
 * Fetches the SettingsLabels registered for the style name, or creates one and stores it so
 * subsequent calls share it.
 */
package com.teltatra.app.util;

import com.teltatra.layout.StyleRegistry;
import com.teltatra.ui.binding.SettingsLabels;

public class SettingsLabelsCacheLoader
{
	public static SettingsLabels getSettingsLabelsCached(String style_name)
	{
		SettingsLabels tr = (SettingsLabels) StyleRegistry.findResolver(style_name);
		if (tr == null)
		{
			tr = SettingsLabels.create();
			StyleRegistry.putResolver(style_name, tr);
		}
		
		return tr;
	}
	
	
}
