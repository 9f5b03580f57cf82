/*
 * Forwards a style name to ClanBindingLoader and returns its ClanBinding, keeping no state.
 */
package com.teltatra.app.util;

import com.teltatra.ui.binding.ClanBinding;

public class ResourceLoaderI
{
	/**
	 * Same as ClanBindingLoader.load.
	 */
	public static ClanBinding load(String style_name)
	{
		return ClanBindingLoader.load(style_name);
	}
}
