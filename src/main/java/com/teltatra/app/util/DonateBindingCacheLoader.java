/*
 * Fetches the DonateBinding stored under the style name, or creates and stores one so every later
 * call returns that instance.
 */
package com.teltatra.app.util;

import com.teltatra.layout.StyleRegistry;
import com.teltatra.ui.binding.DonateBinding;

public class DonateBindingCacheLoader
{
	public static DonateBinding getDonateBindingCached(String style_name)
	{
		DonateBinding tr = (DonateBinding) StyleRegistry.findResolver(style_name);
		if (tr == null)
		{
			tr = DonateBinding.create();
			StyleRegistry.putResolver(style_name, tr);
		}
		
		return tr;
	}
	
	
}
