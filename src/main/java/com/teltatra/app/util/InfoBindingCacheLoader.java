/*
 * Looks up the InfoBinding for the style name; when none is stored, a new one is created and
 * registered.
 */
package com.teltatra.app.util;

import com.teltatra.layout.StyleRegistry;
import com.teltatra.ui.binding.InfoBinding;

public class InfoBindingCacheLoader
{
	public static InfoBinding getInfoBindingCached(String style_name)
	{
		InfoBinding tr = (InfoBinding) StyleRegistry.findResolver(style_name);
		if (tr == null)
		{
			tr = InfoBinding.create();
			StyleRegistry.putResolver(style_name, tr);
		}
		
		return tr;
	}
	
	
}
