/*
 * Sizes and positions a text block. place lays the expanded text out with a TextLayout at the
 * font's text scale and, when either resolved mode is 0, rescales it to fit the offered size. It
 * then narrows each margin to the measured text plus padding on axes whose resolved mode is
 * nonzero. layout centres the content on each axis whose resolved mode is 0.
 */
package com.teltatra.text.layout.style;

import com.teltatra.collections.FontLookup;
import com.teltatra.a.text.DrawContext;
import com.teltatra.a.text.TextLayout;
import com.teltatra.ui.widget.UILabelStyle;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Text block style that lays its text out with a {@link TextLayout} and scales it to fit its bounds.
 * When an alignment is 0 and the parent is focusable (horizontal) or clickable (vertical), the text is
 * treated as aligned with mode 2 on that axis.
 */
public class EnhancedTextBlockStyle extends UILabelStyle {
	public float scale;
	public boolean fitToBounds;

	public TextLayout textLayout = TextLayout.create(null);
	/**
	 * Reused across calls: place overwrites its font and scales each time and hands the layout
	 * only copy() results, so the layout's changes stay out of this context.
	 */
	public DrawContext drawContext = DrawContext.create(null, 1, 1, 1, 1, 0, Integer.MAX_VALUE);

	/** Creates a style with default settings. */
	public static EnhancedTextBlockStyle create() {
		return new EnhancedTextBlockStyle().init();
	}

	@Override
	public String getText() {
		return "DefaultEnhancedTextBlockStyle";
	}

	public final EnhancedTextBlockStyle init() {
		resetLabelStyle();
		return this;
	}

	@Override
	public void place(float x, float y) {
		// While the widget is focused or pressed, or has no text, both margins collapse to zero
		// and no layout happens.
		if (isFocusedOrPressed() || StringUtils.isEmpty(text)) {
			marginLeft = 0;
			marginTop = 0;
		} else {
			if (!StringUtils.isEqual(text, null) && fontId != 0 && textWidth > 0) {
				String newtext = expandTemplate(text);
				marginLeft = x;
				marginTop = y;
				if (resolveHorizontalMode() != 0 && !StringUtils.isEmpty(horizontalExpression)) {
					marginLeft = evalHorizontal(x);
				}

				if (resolveVerticalMode() != 0 && !StringUtils.isEmpty(verticalExpression)) {
					marginTop = evalVertical(y);
				}

				drawContext.font = FontLookup.getFont(fontId);
				drawContext.originX = textScale;
				drawContext.originY = textScale;
				textLayout.setLineSpacing(scale);
				textLayout.setContent(drawContext.copy(), newtext, marginLeft);
				// Fit factors are the offered size over the measured size; for example, x 200 over
				// width 400 gives winW 0.5. When fitToBounds is false they are capped at 1, so
				// text can only shrink; otherwise it may also grow.
				float winH = 1;
				float winW = 1;
				if (resolveHorizontalMode() == 0 || resolveVerticalMode() == 0) {
					//if horizontalMode or verticalMode is set to 0, scaling will apply
					winW = marginLeft / textLayout.getMeasuredWidth();
					winH = marginTop / textLayout.getMeasuredHeight();
					if (!fitToBounds) {
						winW = MathUtil.min(winW, 1);
						winH = MathUtil.min(winH, 1);
					}
				}
				if (winW != 1 || winH != 1) {
					// The smaller factor scales both axes to keep proportions, and the layout is
					// rebuilt at the new scale; for example, winW 0.5 and winH 0.8 halve both
					// scales.
					float s = MathUtil.min(winW, winH);
					drawContext.originX *= s;
					drawContext.originY *= s;
					textLayout.setContent(drawContext.copy(), newtext, marginLeft);
				}
				if (resolveHorizontalMode() != 0 ) {
					textLayout.getMeasuredWidth();
					// Fixes the layout width to its measured width; the horizontal margin then
					// becomes text width plus padding, but never more than the offered x.
					textLayout.setWidth(textLayout.getMeasuredWidth(), false);
					marginLeft = MathUtil.min(marginLeft, textLayout.getMeasuredWidth() + paddingLeft + paddingRight);
				}

				if (resolveVerticalMode() != 0 ) {
					marginTop = MathUtil.min(marginTop, textLayout.getMeasuredHeight() + paddingTop + paddingBottom);
				}
			}
		}
		// Runs on every path: focus is cleared and placement is marked dirty.
		setFocused(false);
		placeDirty = true;
	}

	@Override
	public void layout(float x, float y, float width, float height) {
		super.layout(x, y, width, height);
		// Mode 0 centres on each axis; for example, width 300, contentWidth 100 and x 10 give a
		// base x of 110.
		if (resolveHorizontalMode() == 0) {
			setBaseX((width - contentWidth) * 0.5f + x);
		}
		if (resolveVerticalMode() == 0) {
			setBaseY((height - contentHeight) * 0.5f + y);
		}
	}

	public final int resolveHorizontalMode(){
		return (horizontalAlign == 0 && shouldCenterX()) ? 2 : horizontalAlign;
	}

	public final int resolveVerticalMode() {
		return (verticalAlign == 0 && shouldCenterY()) ? 2 : verticalAlign;
	}

	public final boolean shouldCenterY() {
		return getParent() != null && getParent().isClickable();
	}

	public final boolean shouldCenterX() {
		return getParent() != null && getParent().isFocusable();
	}

	@Override
	public void resetFade() {
		super.resetFade();
		setStates(true, true, true);
	}
}
