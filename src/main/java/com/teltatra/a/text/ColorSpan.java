/*
 * Zero-size span that parses its value as a hex color and sets the renderer tint when drawn. The
 * tint stays in effect for the spans drawn after it.
 */
package com.teltatra.a.text;

import com.teltatra.app.util.TextUtils2;
import com.teltatra.rfnative.rflib.Renderer;

public class ColorSpan extends Span
{
	public int color;
	
	public static ColorSpan create(String tag, String value)
	{
		return new ColorSpan().initColor(tag, value);
	}
	
	public final ColorSpan initColor(String tag, String value)
	{
		super.init(tag, value);
		color = TextUtils2.parseHex(value);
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
		// Applied in draw rather than begin, so the tint changes at this span's place in drawing
		// order.
		Renderer.setTint(this.color);
	}
}
