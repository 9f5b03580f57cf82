/*
 * Runs a two-stage "popScale" animation. Resolve reports the scaleUp tween until its isNear check
 * passes, then the scaleSettle tween, and update advances scaleSettle only from that same point,
 * so the stages run one after the other. isActive follows the settle tween's isNear check.
 */
package com.teltatra.anim.presets;

import com.teltatra.a.p.style.Style;
import com.teltatra.a.p.style.StyleParams;
import com.teltatra.pages.gesture.Tween;

public class PopAnim extends Style
{
	public Tween scaleUp;
	public Tween scaleSettle;

	public static PopAnim create(String[] in)
	{ return new PopAnim().configure(in); }

//////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public float getBaseValue() { return 1f; }

	/**
	 * Because scaleSettle does not advance before scaleUp passes its check, this reflects only the
	 * second stage.
	 */
	@Override
	public boolean isActive()
	{ return (scaleSettle.isNear(0.001f)); }

	@Override
	public StyleParams resolve(StyleParams in)
	{		
		StyleParams out = super.resolve(in);

		if(out.name.equals("popScale"))
		{
			out.value = scaleUp.value;
			// Uses the same 0.001 test as update, so the reported tween and the advancing tween
			// switch together.
			if(scaleUp.isNear(0.001f)) out.value = scaleSettle.value;
		}

		return out;
	}

//////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public String getName() { return "AnimPop"; }

	@Override
	public void update()
	{
		super.update();
		scaleUp.update();
		// the settle tween only starts once the scale-up has finished
		if(scaleUp.isNear(0.001f)) scaleSettle.update();
	}

	public final PopAnim configure(String[] in)
	{
		asStyle();
		scaleUp = Tween.create(1.0f, 25.0f, 0.14f, 3);
		// Built with 25.0 then 0.0, while scaleUp is built with 1.0 then 25.0.
		scaleSettle = Tween.create(25.0f, 0.0f, 0.14f, 2);
		return this;
	}
}
