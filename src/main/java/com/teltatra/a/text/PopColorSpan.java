/*
 * Zero-size span that, when drawn, pops a tint from context.transform and applies it. This undoes
 * the most recent PushColorSpan in draw order.
 */
package com.teltatra.a.text;

import com.teltatra.rfnative.rflib.Renderer;

public class PopColorSpan extends Span
{
	public static PopColorSpan create(String tag, String value)
	{
		return new PopColorSpan().initPopColor(tag, value);
	}
	
	public final PopColorSpan initPopColor(String tag, String value)
	{
		super.init(tag, value);
		return this;
	}
	
	@Override
	public PointF measure(DrawContext context)
	{
		return PointF.of(0, 0);
	}

	@Override
	public void draw(DrawContext context, float x, float y)
	{
		// restore the tint saved by the matching push
		Renderer.setTint(context.transform.pop());
	}
}
