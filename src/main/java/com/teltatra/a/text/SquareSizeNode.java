/*
 * A zero-size span that parses its args as a float and writes it into both the horizontal and
 * vertical text scales on every measure and draw. Later spans sharing the context are scaled
 * evenly; for example, args of 2 set both originX and originY to 2.
 */
package com.teltatra.a.text;

import com.teltatra.rfnative.rflib.StringUtil;

public class SquareSizeNode extends Span {
	public float squareSize;

	public static SquareSizeNode createSquare(String wrappedText, String args) {
		return new SquareSizeNode().initSquare(wrappedText, args);
	}

	public final SquareSizeNode initSquare(String wrappedText, String args) {
		super.init(wrappedText, args);
		squareSize = StringUtil.parseFloat(args);
		return this;
	}

	@Override
	public PointF measure(DrawContext drawContext) {
		drawContext.originX = squareSize;
		drawContext.originY = squareSize;
		return PointF.of(0, 0);
	}

	@Override
	public void draw(DrawContext drawContext, float x, float y) {
		drawContext.originX = squareSize;
		drawContext.originY = squareSize;
	}
}
