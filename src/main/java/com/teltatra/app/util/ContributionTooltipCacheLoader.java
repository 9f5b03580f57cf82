/*
 * Returns the ContributionTooltip registered in StyleRegistry under the style name, creating and
 * registering one on a miss so repeated calls share it.
 */
package com.teltatra.app.util;

import com.teltatra.layout.StyleRegistry;
import com.teltatra.ui.binding.ContributionTooltip;

public class ContributionTooltipCacheLoader
{
	public static ContributionTooltip getContributionTooltipCached(String style_name)
	{
		ContributionTooltip tr = (ContributionTooltip) StyleRegistry.findResolver(style_name);
		if (tr == null)
		{
			tr = ContributionTooltip.create();
			StyleRegistry.putResolver(style_name, tr);
		}
		
		return tr;
	}
	
	
}
