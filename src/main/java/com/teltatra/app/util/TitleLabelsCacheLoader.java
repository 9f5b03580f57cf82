/*
 * Looks up the TitleLabels for the style name; when none is stored, one is created and registered.
 */
package com.teltatra.app.util;

import com.teltatra.layout.StyleRegistry;
import com.teltatra.ui.binding.TitleLabels;

public class TitleLabelsCacheLoader
{
	public static TitleLabels getTitleLabelsCached(String style_name)
	{
		TitleLabels tr = (TitleLabels) StyleRegistry.findResolver(style_name);
		if (tr == null)
		{
			tr = TitleLabels.create();
			StyleRegistry.putResolver(style_name, tr);
		}
		
		return tr;
	}
	
	
}
