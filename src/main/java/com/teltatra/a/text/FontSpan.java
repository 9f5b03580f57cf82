/*
 * Zero-size span that parses its value as a font id and looks up that font in both measure and
 * draw. Setting it during measure means the spans measured after it in the same pass, such as
 * ScaledImageSpan, size themselves from the new font.
 */
package com.teltatra.a.text;

import com.teltatra.collections.FontLookup;
import com.teltatra.rfnative.rflib.StringUtil;

public class FontSpan extends Span
{
	public int fontId;
	
	public static FontSpan create(String tag, String value)
	{
		return new FontSpan().initFont(tag, value);
	}
	
	public final FontSpan initFont(String tag, String value)
	{
		super.init(tag, value);
		this.fontId = StringUtil.parseInt(this.value);
		return this;
	}
	
	@Override
	public PointF measure(DrawContext context)
	{
		context.font = FontLookup.getFont(this.fontId);
		return PointF.of(0, 0);
	}
	
	@Override
	public void draw(DrawContext context, float x, float y)
	{
		context.font = FontLookup.getFont(this.fontId);
	}	
}
