/*
 * Hands out PopAnim styles under "AnimPop", the same name the style's own getName returns.
 */
package com.teltatra.anim.presets;

import com.teltatra.a.p.style.Style;
import com.teltatra.a.p.style.StyleFactory;

public class PopAnimFactory implements StyleFactory
{
	public static PopAnimFactory newInstance()
	{ return new PopAnimFactory().withDefaults(); }

	/**
	 * There are no settings to apply, so the same factory is returned.
	 */
	public final PopAnimFactory withDefaults()
	{ return this; }

/////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public String getName()
	{ return "AnimPop"; }

	@Override
	public Style create(String[] in)
	{		
		// The array is passed on as is, and PopAnim.configure does not read it.
		return PopAnim.create(in);
	}
}
