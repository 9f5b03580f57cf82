/*
 * Label style that draws through LabelRenderer with isId false, so the widget's own text is shown,
 * template-expanded unless it is marked localized.
 */
package com.teltatra.ui.style;

import com.teltatra.layout.Component;
import com.teltatra.ui.widget.UILabelStyle;
import com.teltatra.engine.ui.widget.Widget;

public class DefaultUILabelStyle extends Component {
	public static DefaultUILabelStyle create() {
		return new DefaultUILabelStyle().configure();
	}

	public final DefaultUILabelStyle configure() {
		self();
		return this;
	}
	
	@Override
	public void apply(Widget target) {
		LabelRenderer.drawLabel((UILabelStyle)target, false);
	}

	@Override
	public String getKey() {
		return "DefaultUILabelStyle";
	}
}
