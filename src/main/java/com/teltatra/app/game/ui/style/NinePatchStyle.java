/*
 * Draws a selector item as a nine-patch frame whose nine sprite ids and key name are set by
 * configure, which create calls on a fresh instance. apply reads the widget's scale, popScale and
 * fade style values and grows the drawn rectangle by the resulting size. It picks draw options
 * from the parent selector's placement and passes everything to the nine-patch renderer.
 */
package com.teltatra.app.game.ui.style;

import com.teltatra.scene.buildingsprite.SelectorItem;
import com.teltatra.app.util.NinePatchRenderer;
import com.teltatra.layout.Component;
import com.teltatra.a.p.style.StyleParams;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.MathUtil;

/**
 * Draws a selector item as a nine-patch image stretched around its bounds.
 */
public class NinePatchStyle extends Component {

	/**
	 * Nine sprite ids in row order, top-left to bottom-right; this stays null until configure
	 * runs.
	 */
	public int[] patchIds;
	public String name;

	public static NinePatchStyle create(
			final String name,
			final int topLeft,
			final int top,
			final int topRight,
			final int left,
			final int middle,
			final int right,
			final int bottomLeft,
			final int bottom,
			final int bottomRight) {
		return new NinePatchStyle().configure(name,
				topLeft,
				top,
				topRight,
				left,
				middle,
				right,
				bottomLeft,
				bottom,
				bottomRight);
	}

	@Override
	public void apply(final Widget widget) {
		if (widget.isForcedHidden() == false) {
			SelectorItem si = (SelectorItem)widget;

			StyleParams sizeParams = widget.resolveText("scale", true, null);
			float size = 1.0f;
			if (sizeParams.resolved) {
				size = sizeParams.value;
			}
			// A resolved popScale replaces scale, so popScale wins when both are set.
			sizeParams = widget.resolveText("popScale", true, null);
			if (sizeParams.resolved) {
				size = sizeParams.value;
			}
			StyleParams alphaParams = widget.resolveText("fade", true, null);
			float alpha = 1.0f;
			if (alphaParams.resolved) {
				alpha = MathUtil.clamp(alphaParams.value, 0, 1);
			}
			// draw options depend on the parent selector's mode
			int options = 1;
			switch(si.parent.placement) {
			case 2: {
				options = 3;
				break;
			}
			}
			// Half the size is taken off x and y and the full size is added to width and height,
			// so the frame grows evenly on every side. For size 1 and a 100x40 widget, it is drawn
			// 101x41, starting half a pixel up and to the left.
			NinePatchRenderer.drawPatchStretched(patchIds,
					widget.getAbsoluteX() - size * 0.5f,
					widget.getAbsoluteY() - size * 0.5f,
					widget.contentWidth + size,
					widget.contentHeight + size,
					true,
					alpha, options, !si.on);

		}
	}

	@Override
	public String getKey() {
		return name;
	}

	public final NinePatchStyle configure(
			final String name,
			final int topLeft,
			final int top,
			final int topRight,
			final int left,
			final int middle,
			final int right,
			final int bottomLeft,
			final int bottom,
			final int bottomRight) {
		self();
		this.name = name;
		this.patchIds = new int[] {
				topLeft,
				top,
				topRight,
				left,
				middle,
				right,
				bottomLeft,
				bottom,
				bottomRight
		};
		return this;
	}
}
