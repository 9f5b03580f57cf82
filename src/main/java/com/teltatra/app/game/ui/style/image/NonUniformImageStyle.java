/*
 * Image style that stretches the widget's sprite on each axis independently to fill its content
 * box; the scale style value has no effect on this path.
 */
package com.teltatra.app.game.ui.style.image;

import com.teltatra.layout.Component;
import com.teltatra.engine.ui.widget.Widget;

/**
 * Draws an image widget stretched to fill its bounds.
 */
public class NonUniformImageStyle extends Component {

	public static NonUniformImageStyle create() {
		return new NonUniformImageStyle().initialize();
	}

	public final NonUniformImageStyle initialize() {
		self();
		return this;
	}


	@Override
	public void apply(final Widget widget) {
		ImageStyleHelper.draw(widget, false);
	}

	@Override
	public String getKey() {
		return "DefaultUIImageStyleNonUniform";
	}

}
