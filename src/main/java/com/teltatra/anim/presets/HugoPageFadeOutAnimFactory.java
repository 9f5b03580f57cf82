/*
 * Hands out HugoPageFadeOutAnim styles under "HugoPageFadeOut", the same name the style's own
 * getName returns.
 */
package com.teltatra.anim.presets;

import com.teltatra.a.p.style.Style;
import com.teltatra.a.p.style.StyleFactory;

public class HugoPageFadeOutAnimFactory implements StyleFactory
{
	public static HugoPageFadeOutAnimFactory newInstance()
	{ return new HugoPageFadeOutAnimFactory().withDefaults(); }

	/**
	 * There are no settings to apply, so the same factory is returned.
	 */
	public final HugoPageFadeOutAnimFactory withDefaults()
	{ return this; }

/////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public String getName()
	{ return "HugoPageFadeOut"; }

	@Override
	public Style create(String[] in)
	{		
		// The array is passed on as is, and HugoPageFadeOutAnim.configure does not read it.
		return HugoPageFadeOutAnim.create(in);
	}
}
