/*
 * Hands out HugoPageFadeInAnim styles under "HugoPageFadeIn", the same name the style's own
 * getName returns.
 */
package com.teltatra.anim.presets;

import com.teltatra.a.p.style.Style;
import com.teltatra.a.p.style.StyleFactory;

public class HugoPageFadeInAnimFactory implements StyleFactory
{
	public static HugoPageFadeInAnimFactory newInstance()
	{ return new HugoPageFadeInAnimFactory().withDefaults(); }

	/**
	 * There are no settings to apply, so the same factory is returned.
	 */
	public final HugoPageFadeInAnimFactory withDefaults()
	{ return this; }

/////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public String getName()
	{ return "HugoPageFadeIn"; }

	@Override
	public Style create(String[] in)
	{		
		// The array is passed on as is, and HugoPageFadeInAnim.configure does not read it.
		return HugoPageFadeInAnim.create(in);
	}
}
