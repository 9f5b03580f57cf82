package com.teltatra.a.text;

import com.teltatra.rfnative.rflib.Renderer;

/**
 * Like ColorSpan, but saves the prior tint on context.transform for PopColorSpan. It inherits the
 * zero-size measure.
 */
public class PushColorSpan extends ColorSpan
{	
	public static PushColorSpan create(String tag, String value)
	{
		return new PushColorSpan().initPushColor(tag, value);
	}
    
	public final PushColorSpan initPushColor(String tag, String value)
	{
		super.initColor(tag, value);
		return this;
	}
	
	// save the current tint on the color stack, then apply this span's color
	@Override
	public void draw(DrawContext context, float x, float y)
	{
		context.transform.push(Renderer.getTint());
		Renderer.setTint(this.color);
	}    
}
