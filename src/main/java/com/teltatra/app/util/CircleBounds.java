/*
 * Circle given by a center and a radius that tests whether it overlaps an axis-aligned Rect whose
 * x and y are its corner and whose width and height extend from it.
 */
package com.teltatra.app.util;

import com.teltatra.engine.Rect;
import com.teltatra.rfnative.rflib.MathUtil;

public class CircleBounds
{
	public float centerX;
	public float centerY;
	public float radius;

	public static CircleBounds of(float x, float y, float r)
	{
		return (new CircleBounds()).setValues(x, y, r);
	}

	public static CircleBounds create(float x, float y, float r)
	{
		return of(x, y, r);
	}

	/**
	 * Measures the distance from the circle center to the rect center on each axis. For example, a
	 * rect at 0,0 sized 10 by 10 and a circle at 13,13 with radius 5 give dx = dy = 8; that is
	 * over the half size 5, so the corner test runs with 3 and 3: 18 <= 25, so they overlap.
	 */
	public final boolean overlaps(Rect rect)
	{
		boolean result = false;
		float halfWidth = rect.width * 0.5F;
		float halfHeight = rect.height * 0.5F;
		float dx = MathUtil.absFloat((centerX - rect.x) - halfWidth);
		// Rejects early when the center is farther than radius plus half width on the x axis.
		if(dx > radius + halfWidth)
			return false;
		float dy = MathUtil.absFloat((centerY - rect.y) - halfHeight);
		if(dy > radius + halfHeight)
			return false;
		float edgeX;
		float edgeY;
		// Within half size on either axis, the circle reaches an edge rather than a corner.
		if(dx <= halfWidth || dy <= halfHeight)
		{
			result = true;
		} else
		{
			edgeX = dx - halfWidth;
			edgeY = dy - halfHeight;
			result = (edgeX * edgeX + edgeY * edgeY <= radius * radius ? true : false);
		}
		return result;
	}

	/**
	 * Same as assign, but returns this for chaining.
	 */
	public final CircleBounds setValues(float x, float y, float r)
	{
		centerX = x;
		centerY = y;
		radius = r;
		return this;
	}

	public final void assign(float x, float y, float r)
	{
		centerX = x;
		centerY = y;
		radius = r;
	}
}
