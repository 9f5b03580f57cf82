/*
 * Paints a button as a vertical gradient, one horizontal line per pixel row, and then outlines it
 * with color 0.
 */
package com.teltatra.ui.style;

import com.teltatra.layout.Component;
import com.teltatra.rfnative.rflib.Screen;
import com.teltatra.engine.ui.widget.Widget;

public class DefaultUIButtonStyle extends Component {
	public static DefaultUIButtonStyle create() {
		return new DefaultUIButtonStyle().configure();
	}

	public final DefaultUIButtonStyle configure() {
		self();
		return this;
	}

	@Override
	public void apply(Widget target) {
		// Negative sizes draw nothing, and a zero height skips the loop, so the division below
		// never divides by zero.
		if (target.contentWidth < 0 || target.contentHeight < 0) {
			return;
		}
		for (int y = 0; y < target.contentHeight; y++) {
			// The shade falls from 255 at the top row: with a height of 100, row 50 gives 255 -
			// 110 = 145.
			int shade = (int)(y * -221 / target.contentHeight)+255;
			Screen.setColor(shade);
			Screen.drawLine(target.getAbsoluteX(), target.getAbsoluteY() + y, target.getAbsoluteX() + target.contentWidth, target.getAbsoluteY() + y);
		}
		Screen.setColor(0);
		Screen.drawRect(target.getAbsoluteX(), target.getAbsoluteY(), target.contentWidth, target.contentHeight);
	}

	@Override
	public String getKey() {
		return "DefaultUIButtonStyle";
	}
}
