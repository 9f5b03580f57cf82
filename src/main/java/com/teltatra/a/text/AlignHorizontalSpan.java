/*
 * A markup span that takes up no space and draws nothing. During the begin pass it writes its
 * parsed horizontal alignment code into the DrawContext. TextLayout.draw then reads align to
 * position the line.
 */
package com.teltatra.a.text;

import com.teltatra.app.util.TextUtils2;

public class AlignHorizontalSpan extends Span
{
	//----------------------------------------------------------
	// VARS
	//----------------------------------------------------------
	public int alignment;
	
	//----------------------------------------------------------
	// METHODS
	//----------------------------------------------------------
        	
	// 0 = center, 1 = left (default), 2 = right
	public static int parseAlignment(String value)
	{
		// Upper-casing first lets "right", "Right" and "RIGHT" all match.
		String alignValue = TextUtils2.toUpperAscii(value);
		
		// Any value that matches none of the three names keeps this default of 1, so an
		// unrecognised alignment lays out as left.
		int alignment = 1;
		if (alignValue.equals("RIGHT"))
		{
			alignment = 2;
		}
		else if (alignValue.equals("CENTER"))
		{
			alignment = 0;
		}
		else if (alignValue.equals("LEFT"))
		{
			alignment = 1;
		}
		
		return alignment;
	}
	
	public static AlignHorizontalSpan create(String tag, String value)
	{
		return new AlignHorizontalSpan().initHorizontal(tag, value);
	}
	
	public final AlignHorizontalSpan initHorizontal(String tag, String value)
	{
		super.init(tag, value);
		// Parses this.value, which super.init has just set from the value argument.
		this.alignment = parseAlignment(this.value);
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
		// This runs in begin rather than draw, so TextLayout.draw sees the new alignment when it
		// positions the line.
		context.align = alignment;
	}
}
