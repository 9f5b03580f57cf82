/*
 * Hands out HudPopAnim styles under "HUDPop", the same name the style's own getName returns.
 */
package com.teltatra.anim.presets;

import com.teltatra.a.p.style.Style;
import com.teltatra.a.p.style.StyleFactory;

public class HudPopAnimFactory implements StyleFactory
{
	public static HudPopAnimFactory newInstance()
	{ return new HudPopAnimFactory().withDefaults(); }

	/**
	 * There are no settings to apply, so the same factory is returned.
	 */
	public final HudPopAnimFactory withDefaults()
	{ return this; }

/////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public String getName()
	{ return "HUDPop"; }

	@Override
	public Style create(String[] in)
	{		
		// The array is passed on as is, and HudPopAnim.configure does not read it.
		return HudPopAnim.create(in);
	}
}
