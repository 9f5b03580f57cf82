/*
 * A zero-size span that parses its args as a float and writes it into the context's vertical text
 * scale (originY) each time it is measured or drawn, so later spans sharing that context use that
 * height.
 */
package com.teltatra.a.text;

import com.teltatra.rfnative.rflib.StringUtil;

public class HeightSizeNode extends Span {
	public float height;

	public static HeightSizeNode createHeight(String wrappedText, String args) {
		return new HeightSizeNode().initHeight(wrappedText, args);
	}

	public final HeightSizeNode initHeight(String wrappedText, String args) {
		super.init(wrappedText, args);
		height = StringUtil.parseFloat(args);
		return this;
	}

	@Override
	public PointF measure(DrawContext drawContext) {
		drawContext.originY = height;
		return PointF.of(0, 0);
	}

	@Override
	public void draw(DrawContext drawContext, float x, float y) {
		drawContext.originY = height;
	}

}
