/*
 * Overrides the "fade" parameter with a tween built with 0.0 and 1.0. Parameters whose names fail
 * the StringUtils match skip the base resolve and come back as the same object. Update advances
 * the tween after the base style on each call.
 */
package com.teltatra.anim.presets;

import com.teltatra.a.p.style.Style;
import com.teltatra.a.p.style.StyleParams;
import com.teltatra.pages.gesture.Tween;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class HudFadeInAnim extends Style
{
	public Tween fade;

	public static HudFadeInAnim create(String[] in)
	{ return new HudFadeInAnim().configure(in); }

//////////////////////////////////////////////////////////////////////////////////////////

	public final HudFadeInAnim configure(String[] in)
	{
		asStyle();
		fade = Tween.create(0.0f, 1.0f, 1.0f, 0);
		return this;
	}

//////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public float getBaseValue() { return 1f; }
	/**
	 * Reports false whatever the tween's state.
	 */
	@Override
	public boolean isActive()	{ return (false); }

	@Override
	public StyleParams resolve(StyleParams in)
	{
		// Starts as the input itself, so a non-matching parameter is returned as the very object
		// passed in.
		StyleParams out = in;
		
		if(StringUtils.matches(in.name, "fade"))
		{
			out = super.resolve(in);
			// Assigns rather than multiplies, so whatever the base resolve produced for "fade" is
			// replaced by the tween value.
			if(out.name.equals("fade")) out.value = fade.value;
		}

		return out;
	}

//////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public String getName() { return "AnimHUDIn"; } 

	@Override
	public void update()
	{
		super.update();
		fade.update();
	}
}
