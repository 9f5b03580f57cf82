/*
 * Hands out HudFadeInAnim styles under "AnimHUDIn", the same name the style's own getName returns.
 */
package com.teltatra.anim.presets;

import com.teltatra.a.p.style.Style;
import com.teltatra.a.p.style.StyleFactory;

public class HudFadeInAnimFactory implements StyleFactory
{
	public static HudFadeInAnimFactory newInstance()
	{ return new HudFadeInAnimFactory().withDefaults(); }

	/**
	 * There are no settings to apply, so the same factory is returned.
	 */
	public final HudFadeInAnimFactory withDefaults()
	{ return this; }

/////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public String getName()
	{ return "AnimHUDIn"; }

	@Override
	public Style create(String[] in)
	{		
		// The array is passed on as is, and HudFadeInAnim.configure does not read it.
		return HudFadeInAnim.create(in);
	}
}
