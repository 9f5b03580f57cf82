/*
 * Holds a static enabled flag that reset clears. drawRect takes a rectangle and a color but has an
 * empty body, so calls to it from Paragraph.drawSpans draw nothing.
 */
package com.teltatra.a.text;

public class DebugDraw
{
	//----------------------------------------------------------
	// VARS
	//----------------------------------------------------------
	public static boolean enabled;
        
	//----------------------------------------------------------
	// METHODS
	//----------------------------------------------------------
	
	public static void reset()
	{
		enabled = false;
	}
	
	public static void drawRect(float x, float y, float width, float height, int color)
	{
	}
}
