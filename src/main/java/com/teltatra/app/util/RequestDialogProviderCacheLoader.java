/*
 * Returns the RequestDialogProvider registered in StyleRegistry under the style name, creating and
 * registering one on a miss so repeated calls share it.
 */
package com.teltatra.app.util;

import com.teltatra.layout.StyleRegistry;
import com.teltatra.ui.binding.RequestDialogProvider;

public class RequestDialogProviderCacheLoader
{
	public static RequestDialogProvider getRequestDialogProviderCached(String style_name)
	{
		RequestDialogProvider tr = (RequestDialogProvider) StyleRegistry.findResolver(style_name);
		if (tr == null)
		{
			tr = RequestDialogProvider.create();
			StyleRegistry.putResolver(style_name, tr);
		}
		
		return tr;
	}
	
	
}
