/*
 * A zero-size span that parses its args as a float and writes it into the context's horizontal
 * text scale (originX) on every measure and draw, so later spans sharing that context use that
 * width scale.
 */
package com.teltatra.a.text;

import com.teltatra.rfnative.rflib.StringUtil;

public class WidthSizeNode extends Span {
	public float width;

	public static WidthSizeNode createWidth(String wrappedText, String args) {
		return new WidthSizeNode().initWidth(wrappedText, args);
	}

	public final WidthSizeNode initWidth(String wrappedText, String args) {
		super.init(wrappedText, args);
		width = StringUtil.parseFloat(args);
		return this;
	}

	@Override
	public PointF measure(DrawContext drawContext) {
		drawContext.originX = width;
		return PointF.of(0, 0);
	}

	@Override
	public void draw(DrawContext drawContext, float x, float y) {
		drawContext.originX = width;
	}
}
