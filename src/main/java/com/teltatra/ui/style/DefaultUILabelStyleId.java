/*
 * Label style that passes isId true to LabelRenderer, so the widget's text is parsed as a number
 * and replaced by the string-table entry with that id.
 */
package com.teltatra.ui.style;

import com.teltatra.layout.Component;
import com.teltatra.ui.widget.UILabelStyle;
import com.teltatra.engine.ui.widget.Widget;

public class DefaultUILabelStyleId extends Component {
	public static DefaultUILabelStyleId create() {
		return new DefaultUILabelStyleId().configure();
	}

	public final DefaultUILabelStyleId configure() {
		self();
		return this;
	}
	
	@Override
	public void apply(Widget target) {
		LabelRenderer.drawLabel((UILabelStyle)target, true);
	}

	@Override
	public String getKey() {
		return "DefaultUILabelStyleId";
	}
}
