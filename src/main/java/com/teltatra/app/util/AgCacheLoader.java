/*
 * Forwards donate binding lookups by style name to DonateBindingCacheLoader's cached getter,
 * unchanged.
 */
package com.teltatra.app.util;

import com.teltatra.ui.binding.DonateBinding;

public class AgCacheLoader
{
	/**
	 * Same as DonateBindingCacheLoader.getDonateBindingCached.
	 */
	public static DonateBinding getAgCached(String style_name)
	{
		return DonateBindingCacheLoader.getDonateBindingCached(style_name);
	}
}
