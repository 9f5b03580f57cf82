/*
 * Draws a toggle button as a grey filled rectangle over its content bounds, with a yellow outline
 * drawn on top when the button is selected.
 */
package com.teltatra.app.game.ui.style.button;

import com.teltatra.layout.Component;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.Screen;

/**
 * Draws a toggle button as a grey box, outlined in yellow when selected.
 */
public class ToggleButtonStyle extends Component {
	
	public static ToggleButtonStyle create() {
		return new ToggleButtonStyle().initialize();
	}
	
	public final ToggleButtonStyle initialize() {
		self();
		return this;
	}
	
	
	@Override
	public void apply(final Widget widget) {
		// The cast is fully qualified because the widget class shares this style's simple name.
		com.teltatra.scene.buildingsprite.ToggleButtonStyle tb = (com.teltatra.scene.buildingsprite.ToggleButtonStyle) widget;
		Screen.setColor(128, 128, 128);
		Screen.fillRect(widget.getAbsoluteX(), widget.getAbsoluteY(), widget.contentWidth, widget.contentHeight);
		// The outline comes after the fill so the fill does not cover it.
		if (tb.selected) {
			Screen.setColor(255, 255, 0);
			Screen.drawRect(widget.getAbsoluteX(), widget.getAbsoluteY(), widget.contentWidth, widget.contentHeight);
		}
	}

	@Override
	public String getKey() {
		return "ToggleButtonStyle";
	}

}
