/*
 * Scales a resolved "scale" parameter down by multiplying it with a tween built with 1 and 0.85.
 * Create builds the style and configure sets the tween, which update then advances on each call
 * after the base style.
 */
package com.teltatra.anim.presets;

import com.teltatra.a.p.style.Style;
import com.teltatra.a.p.style.StyleParams;
import com.teltatra.pages.gesture.Tween;

/*
	Scales down
*/

public class ButtonDownAnim extends Style
{
	/**
	 * Null until configure runs, so resolve on a "scale" parameter or update would throw a
	 * NullPointerException before then.
	 */
	public Tween scale;

	public static ButtonDownAnim create(String[] in)
	{ return new ButtonDownAnim().configure(in); }

//////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public float getBaseValue() { return 1f; }

	/**
	 * Reports false whatever state the tween is in.
	 */
	@Override
	public boolean isActive()
	{ return false; }

	@Override
	public StyleParams resolve(StyleParams in)
	{		
		StyleParams out = super.resolve(in);
		// Multiplies rather than replaces: a base value of 1.0 with the tween at 0.9 resolves to
		// 0.9.
		if(out.name.equals("scale")) out.value *= scale.value;
		return out;
	}

//////////////////////////////////////////////////////////////////////////////////////////

	public final ButtonDownAnim configure(String[] in)
	{
		asStyle();
		scale = Tween.create(1f, 0.85f, 0.28f, 2);
		return this;
	}

//////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public String getName() { return "AnimButtonDown"; }

	@Override
	public void update()
	{
		super.update();
		scale.update();
	}
}
