/*
 * Container that takes its size from a sprite and places its children within it. place resolves
 * imageId from imageName and scales the sprite's pixel size to the given space on each axis,
 * optionally keeping the aspect ratio. It stores the result in marginLeft and marginTop and passes
 * them to each child's place. layout then centres the content on unaligned axes and lays out every
 * child within baseX, baseY and the content size.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.ui.widget.Container;

public class ImageContainer extends Container {

	/**
	 * 0 means no image; place then sets both sizes to 0.
	 */
	public int imageId;
	public String imageName;
	public boolean keepAspect;

	public static ImageContainer create() {
		return new ImageContainer().resetImageContainer();
	}

	public final ImageContainer resetImageContainer() {
		initContainer();
		return this;
	}

	@Override
	public void layout(float cx, float cy, float cw, float ch) {
		super.layout(cx, cy, cw, ch);
		if (horizontalAlign == 0 || verticalAlign == 0) {
			// Centre the content on the axes without explicit alignment.
			if (horizontalAlign == 0) {
				// For example, cw 200, content width 120 and cx 10 give baseX = 40 + 10 = 50.
				baseX = (cw - contentWidth) * 0.5f + cx;
			}
			if (verticalAlign == 0) {
				baseY = (ch - contentHeight) * 0.5f + cy;
			}
		}
		for (int i = 0; i < children.getSize(); i++) {
			children.get(i).layout(baseX, baseY, contentWidth, contentHeight);
		}
	}

	@Override
	public String getStyleName() {
		return "DefaultImageContainerStyle";
	}

	@Override
	public void place(float containerWidth, float containerHeight) {
		super.place(containerWidth, containerHeight);
		if (!com.teltatra.rfnative.rflib.text.StringUtils.isBlank(imageName)) {
			// A non-blank name overrides imageId on each pass.
			imageId = parseInt(imageName);
		}
		// While focused or pressed, or with no image, both sizes are zeroed instead.
		if (!isFocusedOrPressed() && imageId != 0) {
			float xScale = 1.0f;
			float yScale = 1.0f;
			if (horizontalAlign == 0) {
				// An unaligned axis stretches to fill: a 300 container over a 100-pixel sprite
				// gives xScale 3.
				xScale = containerWidth / (float)com.teltatra.collections.SpriteManager.getWidth(imageId);
			} else {
				// An aligned axis only shrinks. The target is the expression value or the sprite
				// width, capped by the container, and it scales only when not larger than the
				// sprite: a sprite of 100 in a container of 60 gives 0.6. Otherwise the scale
				// stays 1.
				float calcWidth = 0.0f;
				if (!com.teltatra.rfnative.rflib.text.StringUtils.isEmpty(horizontalExpression)) {
					calcWidth = com.teltatra.rfnative.rflib.MathUtil.min(containerWidth, evalHorizontal(containerWidth));
				} else {
					calcWidth = com.teltatra.rfnative.rflib.MathUtil.min(containerWidth, (float)com.teltatra.collections.SpriteManager.getWidth(imageId));
				}
				if (calcWidth <= com.teltatra.collections.SpriteManager.getWidth(imageId)) {
					xScale = calcWidth / com.teltatra.collections.SpriteManager.getWidth(imageId);
				}
			}
			if (verticalAlign == 0) {
				// The vertical axis follows the same rules as the horizontal one, using height and
				// verticalExpression.
				yScale = containerHeight / (float)com.teltatra.collections.SpriteManager.getHeight(imageId);
			} else {
				float calcHeight = 0.0f;
				if (!com.teltatra.rfnative.rflib.text.StringUtils.isEmpty(verticalExpression)) {
					calcHeight = com.teltatra.rfnative.rflib.MathUtil.min(containerHeight, evalVertical(containerHeight));
				} else {
					calcHeight = com.teltatra.rfnative.rflib.MathUtil.min(containerHeight, (float)com.teltatra.collections.SpriteManager.getHeight(imageId));
				}
				if (calcHeight <= com.teltatra.collections.SpriteManager.getHeight(imageId)) {
					yScale = calcHeight / com.teltatra.collections.SpriteManager.getHeight(imageId);
				}
			}
			if (keepAspect) {
				// Keeping the aspect ratio uses the smaller scale on both axes, so 3 and 0.6
				// become 0.6 and 0.6.
				xScale = com.teltatra.rfnative.rflib.MathUtil.min(xScale, yScale);
				yScale = xScale;
			}
			// These hold the scaled sprite width and height that the loop below hands to each
			// child as its available size.
			marginLeft = xScale * (float)com.teltatra.collections.SpriteManager.getWidth(imageId);
			marginTop = yScale * (float)com.teltatra.collections.SpriteManager.getHeight(imageId);
		} else {
			marginLeft = 0f;
			marginTop = 0f;
		}
		for (int i = 0; i < children.getSize(); i++) {
			children.get(i).place(marginLeft, marginTop);
		}
	}

}
