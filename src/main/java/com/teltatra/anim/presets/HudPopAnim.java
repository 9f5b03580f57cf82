/*
 * Drives "scale" from the inherited time value rather than a tween. Update lets the base style
 * move time and then clamps it to threshold. Resolve turns time into the scale value, and isActive
 * reports whether time has reached threshold.
 */
package com.teltatra.anim.presets;

import com.teltatra.a.p.style.Style;
import com.teltatra.a.p.style.StyleParams;
import com.teltatra.rfnative.rflib.MathUtil;

public class HudPopAnim extends Style
{
	/**
	 * Set to 0.22 by the constructor. It caps time in update and divides time in resolve.
	 */
	public float threshold;
	public float amplitude;

	public static HudPopAnim create(String[] in)
	{ return new HudPopAnim().configure(in); }

//////////////////////////////////////////////////////////////////////////////////////////

	public HudPopAnim()
	{
		threshold = 0.22f;
		amplitude = 0.85f;
	}

	@Override
	public float getBaseValue() { return 1f; }

	/**
	 * Because update clamps time to threshold, after an update this is true only when time equals
	 * threshold exactly.
	 */
	@Override
	public boolean isActive()
	{ return (time >= threshold); }

	@Override
	public StyleParams resolve(StyleParams in)
	{		
		StyleParams out = super.resolve(in);
		// With time clamped to threshold, the argument time/(threshold*2) stays at or below 0.5,
		// for example 0.25 at time 0.11. The function's result is then scaled by amplitude and
		// offset by 0.8.
		if(out.name.equals("scale")) out.value = 0.8f + MathUtil.sinTurnsFloat(time/(threshold * 2f)) * amplitude;
		return out;
	}

//////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public String getName() { return "HUDPop"; }

	@Override
	public void update()
	{
		super.update();
		// time is held at the threshold once it is reached
		time = MathUtil.min(time, threshold);
	}

	public final HudPopAnim configure(String[] in)
	{
		asStyle();
		return this;
	}
}
