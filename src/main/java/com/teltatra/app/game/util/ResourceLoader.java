/*
 * Forwards title binding lookups by style name to TitleBindingLoader and returns its result
 * unchanged.
 */
package com.teltatra.app.game.util;

import com.teltatra.app.util.TitleBindingLoader;
import com.teltatra.ui.binding.TitleBinding;

public class ResourceLoader
{
	/**
	 * Same as TitleBindingLoader.load.
	 */
	public static TitleBinding load(String style_name)
	{
		return TitleBindingLoader.load(style_name);
	}
}
