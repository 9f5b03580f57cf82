/*
 * Hands out HudFadeOutAnim styles under "AnimHUDOut", the same name the style's own getName
 * returns.
 */
package com.teltatra.anim.presets;

import com.teltatra.a.p.style.Style;
import com.teltatra.a.p.style.StyleFactory;

public class HudFadeOutAnimFactory implements StyleFactory
{
	public static HudFadeOutAnimFactory newInstance()
	{ return new HudFadeOutAnimFactory().withDefaults(); }

	/**
	 * There are no settings to apply, so the same factory is returned.
	 */
	public final HudFadeOutAnimFactory withDefaults()
	{ return this; }

/////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public String getName()
	{ return "AnimHUDOut"; }

	@Override
	public Style create(String[] in)
	{		
		// The array is passed on as is, and HudFadeOutAnim.configure does not read it.
		return HudFadeOutAnim.create(in);
	}
}
