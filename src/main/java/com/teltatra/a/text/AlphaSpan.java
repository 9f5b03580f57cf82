/*
 * Zero-width span that parses its value as a float and, when drawn, stores it in context.scale.
 * The image spans pass that field to SpriteManager.drawSprite.
 */
package com.teltatra.a.text;

import com.teltatra.rfnative.rflib.StringUtil;

public class AlphaSpan extends Span
{
	public float alpha;
	
	public static AlphaSpan create(String tag, String value)
	{
		return new AlphaSpan().initAlpha(tag, value);
	}
	
	public final AlphaSpan initAlpha(String tag, String value)
	{
		super.init(tag, value);
		this.alpha = StringUtil.parseFloat(this.value);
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
		context.scale = this.alpha;
	}
}
