/*
 * Image style that fits the widget's sprite inside its content box while keeping its aspect ratio,
 * multiplied by the scale style value and centred.
 */
package com.teltatra.app.game.ui.style.image;

import com.teltatra.layout.Component;
import com.teltatra.engine.ui.widget.Widget;

/**
 * Draws an image widget scaled uniformly to fit its bounds.
 */
public class UniformImageStyle extends Component {

	public static UniformImageStyle create() {
		return new UniformImageStyle().initializeImage();
	}

	public final UniformImageStyle initializeImage() {
		self();
		return this;
	}


	@Override
	public void apply(final Widget widget) {
		ImageStyleHelper.draw(widget, true);
	}

	@Override
	public String getKey() {
		return "DefaultUIImageStyle";
	}

}
