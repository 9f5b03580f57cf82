/*
 * Mirrors the button-down style with a tween built with 0.85 and 1.0 that multiplies each resolved
 * "scale" parameter, while update advances that tween after the base style. Unlike the down style,
 * isActive follows the tween.
 */
package com.teltatra.anim.presets;

import com.teltatra.a.p.style.Style;
import com.teltatra.a.p.style.StyleParams;
import com.teltatra.pages.gesture.Tween;

public class ButtonUpAnim extends Style
{
	public Tween scale;

	public static ButtonUpAnim create(String[] in)
	{ return new ButtonUpAnim().configure(in); }

//////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public float getBaseValue() { return 1f; }

	/**
	 * Returns the tween's isNear result for a tolerance of 0.001, so it changes as update moves
	 * the tween.
	 */
	@Override
	public boolean isActive()
	{ return (scale.isNear(0.001f)); }

	@Override
	public StyleParams resolve(StyleParams in)
	{		
		StyleParams out = super.resolve(in);
		// A base value of 1.0 with the tween at 0.9 resolves to 0.9. Other parameter names keep
		// the base result.
		if(out.name.equals("scale")) out.value *= scale.value;
		return out;
	}

//////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public String getName() { return "AnimButtonUp"; }

	public final ButtonUpAnim configure(String[] in)
	{
		asStyle();
		scale = Tween.create(0.85f, 1.0f, 0.19f, 3);
		return this;
	}

//////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void update()
	{
		super.update();
		scale.update();
	}
}
