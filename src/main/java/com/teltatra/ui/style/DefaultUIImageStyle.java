/*
 * Draws a widget's sprite scaled uniformly to fit inside the widget and centered in it.
 */
package com.teltatra.ui.style;

import com.teltatra.collections.SpriteManager;
import com.teltatra.layout.Component;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.ui.widget.UIImageStyle;
import com.teltatra.engine.ui.widget.Widget;

public class DefaultUIImageStyle extends Component {
	public static DefaultUIImageStyle create() {
		return new DefaultUIImageStyle().configure();
	}

	public final DefaultUIImageStyle configure() {
		self();
		return this;
	}

	@Override
	public void apply(Widget target) {
		// The target must be a UIImageStyle; any other widget fails this cast.
		UIImageStyle image = (UIImageStyle)target;
		// A resourceId of 0 draws nothing.
		if (image.resourceId != 0) {
			int imgWidth = SpriteManager.getWidth(image.resourceId);
			int imgHeight = SpriteManager.getHeight(image.resourceId);
			// Fit the sprite inside the widget and center it
			float imgScale = MathUtil.min(image.contentWidth / imgWidth, image.contentHeight / imgHeight);
			// For a 200x100 widget and a 50x50 sprite, the scale is min(4, 2) = 2, so the sprite
			// is drawn at 100x100 with an x offset of 50 and a y offset of 0.
			SpriteManager.drawSprite(image.resourceId,
									image.getAbsoluteX() + (image.contentWidth - imgWidth * imgScale) / 2,
									image.getAbsoluteY() + (image.contentHeight - imgHeight * imgScale) / 2,
									false, 0, 1, imgScale, imgScale);
		}
	}

	@Override
	public String getKey() {
		return "DefaultUIImageStyle";
	}
}
