/*
 * Base of every markup element. tag holds the tag name, which is null for plain text, and value
 * holds its contents. Subclasses must supply measure and draw, while begin and end default to
 * doing nothing.
 */
package com.teltatra.a.text;

public abstract class Span
{
	public String tag;
	public String value;
   
	//----------------------------------------------------------
	// METHODS
	//----------------------------------------------------------
	public abstract PointF measure(DrawContext context);
	
	public void begin(DrawContext context) 
	{
		return;
	}
	
	public abstract void draw(DrawContext context, float x, float y);

	public void end(DrawContext context) 
	{
		return;
	}
	
	public final Span init(String tag, String value)
	{
		this.tag = tag;
		this.value = value;
		return this;
	}
}
