/*
 * Zero-size span that sets DrawContext.lineAlign in the begin pass. Paragraph.drawSpans uses
 * lineAlign to offset each span vertically within the height of its line.
 */
package com.teltatra.a.text;

import com.teltatra.app.util.TextUtils2;

public class AlignVerticalSpan extends Span
{
	public int alignment;
	
	// 0 = center (default), 1 = top, 2 = bottom
	public static int parseAlignment(String value)
	{
		String alignValue = TextUtils2.toUpperAscii(value);
		
		// Unrecognised values stay at 0 (center), unlike the horizontal span, whose fallback is
		// left.
		int alignment = 0;
		if (alignValue.equals("TOP"))
		{
			alignment = 1;
		}
		else if (alignValue.equals("CENTER"))
		{
			alignment = 0;
		}
		else if (alignValue.equals("BOTTOM"))
		{
			alignment = 2;
		}
		
		return alignment;
	}
	
	public static AlignVerticalSpan create(String tag, String value)
	{
		return new AlignVerticalSpan().initVertical(tag, value);
	}
	
	public final AlignVerticalSpan initVertical(String tag, String value)
	{
		super.init(tag, value);
		this.alignment = AlignVerticalSpan.parseAlignment(this.value);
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
	}
	
	@Override
	public void begin(DrawContext context)
	{
		// Set in begin so it is in place before drawSpans reads lineAlign for every span on the
		// line.
		context.lineAlign = this.alignment;
	}    
}
