package com.teltatra.a.text;

import com.teltatra.app.util.TextUtils2;
import com.teltatra.collections.Logger;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Opens or closes a non-breaking run. parseMarkup groups spans by isStart, and the depth is
 * counted in context.flags.
 */
public class NoBreakSpan extends Span
{
	public boolean isStart;
	
	public static NoBreakSpan create(String tag, String value)
	{
		return new NoBreakSpan().initNoBreak(tag, value);
	}
	
	public final NoBreakSpan initNoBreak(String tag, String value)
	{
		super.init(tag, value);
		
		// Only START, after normalizing and compared case-insensitively, opens a run. Anything
		// else closes one, with a warning unless it is END.
		value = StringUtils.normalize(value);
		
		if (StringUtils.isEqual(TextUtils2.toUpperAscii(value), "START"))
		{
			this.isStart = true;
		}
		else
		{
			this.isStart = false;
			if (!StringUtils.isEqual(TextUtils2.toUpperAscii(value), "END"))
			{
				Logger.logWarn(StringUtils.concat(StringUtils.concat("EnhancedText: NoBreakObject: Unknown tag: \"", value), "\""), null);
			}
		}
		return this;
	}
	
	public final void adjustDepth(DrawContext context)
	{    
		// keep track of how many nested NoBreakSpans the 
		// rest of the local tags in the chain are in so we 
		// can tell if it's legal to cause a word wrap.
		if (this.isStart)
		{
			++context.flags;
		}
		else
		{
			--context.flags;
			
			// A negative value means more ends than starts were seen on this context. The count is
			// left as it is.
			if (context.flags < 0)
			{
				Logger.logWarn(
					"EnhancedText: NoBreakObject: mismatch between NoBreak start tags and end tags: too many end tags.", null);
			}
		}
	}
	
	@Override
	public PointF measure(DrawContext context)
	{
		// Both measure and draw change the depth, so every pass over the spans on one context
		// shifts context.flags again.
		this.adjustDepth(context);
		return PointF.of(0, 0);
	}
	
	@Override
	public void draw(DrawContext context, float x, float y)
	{
		this.adjustDepth(context);
	}
}
