/*
 * Hands out ButtonDownAnim styles under "AnimButtonDown", the same name the style's own getName
 * returns.
 */
package com.teltatra.anim.presets;

import com.teltatra.a.p.style.Style;
import com.teltatra.a.p.style.StyleFactory;

public class ButtonDownAnimFactory implements StyleFactory
{
	public static ButtonDownAnimFactory newInstance()
	{ return new ButtonDownAnimFactory().withDefaults(); }

	/**
	 * There are no settings to apply, so the same factory is returned.
	 */
	public final ButtonDownAnimFactory withDefaults()
	{ return this; }

/////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public String getName()
	{ return "AnimButtonDown"; }

	@Override
	public Style create(String[] in)
	{		
		// The array is passed on as is, and ButtonDownAnim.configure does not read it.
		return ButtonDownAnim.create(in);
	}
}
