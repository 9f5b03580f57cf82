/*
 * Hands out ButtonUpAnim styles under "AnimButtonUp", the same name the style's own getName
 * returns.
 */
package com.teltatra.anim.presets;

import com.teltatra.a.p.style.Style;
import com.teltatra.a.p.style.StyleFactory;

public class ButtonUpAnimFactory implements StyleFactory
{
	public static ButtonUpAnimFactory newInstance()
	{ return new ButtonUpAnimFactory().withDefaults(); }

	/**
	 * There are no settings to apply, so the same factory is returned.
	 */
	public final ButtonUpAnimFactory withDefaults()
	{ return this; }

/////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public String getName()
	{ return "AnimButtonUp"; }

	@Override
	public Style create(String[] in)
	{		
		// The array is passed on as is, and ButtonUpAnim.configure does not read it.
		return ButtonUpAnim.create(in);
	}
}
