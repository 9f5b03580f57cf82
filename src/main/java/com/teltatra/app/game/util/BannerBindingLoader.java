/*
 * Forwards banner lookups by style name to FactionBackdropTextLoader and returns its
 * FactionBackdropText unchanged.
 */
package com.teltatra.app.game.util;

import com.teltatra.ui.binding.FactionBackdropText;
import com.teltatra.app.util.FactionBackdropTextLoader;

public class BannerBindingLoader
{
	/**
	 * Same as FactionBackdropTextLoader.load.
	 */
	public static FactionBackdropText load(String style_name)
	{
		return FactionBackdropTextLoader.load(style_name);
	}
}
