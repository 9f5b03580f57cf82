/*
 * Forwards alliance binding lookups by style name to ClanBindingLoader and returns its result
 * unchanged.
 */
package com.teltatra.app.game.util;

import com.teltatra.ui.binding.ClanBinding;
import com.teltatra.app.util.ClanBindingLoader;

public class AllianceBindingLoader
{
	/**
	 * Same as ClanBindingLoader.load.
	 */
	public static ClanBinding load(String style_name)
	{
		return ClanBindingLoader.load(style_name);
	}
}
