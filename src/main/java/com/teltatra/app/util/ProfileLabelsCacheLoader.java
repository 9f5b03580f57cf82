/*
 * Looks up the ProfileLabels stored under the style name, creating and registering a new one when
 * none is found yet.
 */
package com.teltatra.app.util;

import com.teltatra.layout.StyleRegistry;
import com.teltatra.ui.binding.ProfileLabels;

public class ProfileLabelsCacheLoader
{
	public static ProfileLabels getProfileLabelsCached(String style_name)
	{
		ProfileLabels tr = (ProfileLabels) StyleRegistry.findResolver(style_name);
		if (tr == null)
		{
			tr = ProfileLabels.create();
			StyleRegistry.putResolver(style_name, tr);
		}
		
		return tr;
	}
	
	
}
