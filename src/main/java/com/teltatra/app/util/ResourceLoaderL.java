/*
 * Forwards a style name to FactionBackdropTextLoader and returns its FactionBackdropText, keeping
 * no state.
 */
package com.teltatra.app.util;

import com.teltatra.ui.binding.FactionBackdropText;

public class ResourceLoaderL
{
	/**
	 * Same as FactionBackdropTextLoader.load.
	 */
	public static FactionBackdropText load(String style_name)
	{
		return FactionBackdropTextLoader.load(style_name);
	}
}
