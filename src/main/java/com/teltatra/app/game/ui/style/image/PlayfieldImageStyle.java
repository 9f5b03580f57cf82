/*
 * Draws an image widget's sprite at the playfield camera zoom instead of fitting it to the widget,
 * centred in the content box with fade alpha and tint applied. The tint is reset afterwards.
 * Widgets with resourceId 0 draw nothing, and disabled state does not dim this style.
 */
package com.teltatra.app.game.ui.style.image;

import com.teltatra.ui.hud.HudScreen;
import com.teltatra.collections.SpriteManager;
import com.teltatra.layout.Component;
import com.teltatra.a.p.style.StyleParams;
import com.teltatra.ui.widget.UIImageStyle;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Draws the playfield image for in-game playfield widgets.
 */
public class PlayfieldImageStyle extends Component {

	public static PlayfieldImageStyle create() {
		return new PlayfieldImageStyle().initialize();
	}

	public final PlayfieldImageStyle initialize() {
		self();
		return this;
	}


	@Override
	public void apply(final Widget widget) {

		UIImageStyle image = (UIImageStyle) widget;
		if (image.resourceId != 0) {
			int sourceWidth = SpriteManager.getWidth(image.resourceId);
			int sourceHeight = SpriteManager.getHeight(image.resourceId);

			// the scale param is read but not applied
			StyleParams scaleParams = image.resolveText("scale", true, null);
			float scale = 1.0f;
			if (scaleParams.resolved) {
				scale = scaleParams.value;
			}
			float alpha = 1.0f;
			StyleParams alphaParams = image.resolveText("fade", true, null);
			if (alphaParams.resolved) {
				alpha = MathUtil.clamp(alphaParams.value, 0, 1);
			}

			// single scale taken from the playfield options
			HudScreen screen = HudScreen.getInstance();
			// Zoom sets both axes, so the sprite keeps its aspect ratio whatever the widget size.
			float ratio = screen.getOptions().camera.zoom;

			// For zoom 2, a 30x20 sprite in a 100x100 box draws 60x40, offset 20 right and 30
			// down. A larger result overflows the box evenly on both sides.
			float contentWidth = ratio * sourceWidth;
			float contentHeight = ratio * sourceHeight;

			if (image.tintColor != 0xFFFFFFFF) {
				Renderer.setTint(image.tintColor);
			}
			// A non-empty overlay name overrides the tint colour.
			if (StringUtils.isEmpty(image.overlayName) == false) {
				Renderer.setTint(image.parseInt(image.overlayName));
			}
			SpriteManager
					.drawSprite(image.resourceId,
							image.getAbsoluteX() + ((image.contentWidth - contentWidth)
									* 0.5f),
							image.getAbsoluteY() + ((image.contentHeight - contentHeight)
									* 0.5f), false, 0f, alpha, ratio, ratio);

			// Restoring white stops the tint leaking into later draws.
			Renderer.setTint(0xFFFFFF);
		}
	}

	@Override
	public String getKey() {
		return "PlayfieldImageStyle";
	}

}
