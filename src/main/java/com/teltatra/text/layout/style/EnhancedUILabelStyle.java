/*
 * A marquee widget that sizes itself to its text. place expands the template into a Paragraph,
 * measures it with a new context from createDrawContext, sets each margin by its alignment mode,
 * and caps both margins at the offered size. The static mappers clamp alignment codes for
 * EnhancedTextBlockStyleRecord.
 */
package com.teltatra.text.layout.style;

import com.teltatra.collections.FontLookup;
import com.teltatra.scene.buildingsprite.MarqueeWidget;
import com.teltatra.a.text.DrawContext;
import com.teltatra.a.text.NodeFactory;
import com.teltatra.a.text.Paragraph;
import com.teltatra.a.text.PointF;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class EnhancedUILabelStyle extends MarqueeWidget {
	public int alignment;
	public Paragraph label = Paragraph.create((String) null, (NodeFactory) null);

	/**
	 * 0 and 2 pass through; any other value, including negatives, becomes 1.
	 */
	public static int mapVerticalAlign(int v) {
		if (v == 0) {
			return 0;
		} else if (v == 2) {
			return 2;
		}
		return 1;
	}

	/**
	 * 1 and 2 pass through; any other value becomes 0.
	 */
	public static int mapHorizontalAlign(int v) {
		if (v == 1) {
			return 1;
		} else if (v == 2) {
			return 2;
		}
		return 0;
	}

	/** Creates a style with default settings. */
	public static EnhancedUILabelStyle create() {
		return new EnhancedUILabelStyle().initEnhancedUILabelStyle();
	}

	@Override
	public String getText() {
		return "DefaultEnhancedUILabelStyle";
	}

	public final EnhancedUILabelStyle initEnhancedUILabelStyle() {
		super.init();
		return this;
	}

	@Override
	public void place(float x, float y) {
		if (isFocusedOrPressed()) {
			marginLeft = 0;
			marginTop = 0;
		} else {
			if (!StringUtils.isEqual(text, null) && fontId != 0 && textWidth > 0) {
				label.setText(expandTemplate(text), false);
				DrawContext drawContext = createDrawContext();
				// The paragraph measures a copy, so changes that spans make to the context during
				// measuring stay out of the original.
				PointF measure = label.measure(drawContext.copy(), 0, -1);

				// Mode 0 takes the whole offered width. Modes 1 to 3 take the narrower of the
				// offered width and the text width, plus padding. Other values leave marginLeft as
				// it was.
				switch (horizontalAlign) {
					case 0:
						marginLeft = x;
						break;
					case 1:
					case 2:
					case 3:
						marginLeft = MathUtil.min(x, measure.x) + paddingLeft + paddingRight;
						break;
				}
				switch (verticalAlign) {
					case 0:
						marginTop = y;
						break;
					case 1:
					case 2:
					case 3:
						marginTop = paddingTop + measure.y * textScale + paddingBottom;// NOTE text is scaled vertically
						break;
				}
			}
			// Final clamp to the offered size; for example, text width 150 with padding 10 on each
			// side and x 160 gives 170 in the switch and 160 here.
			marginLeft = MathUtil.min(marginLeft, x);
			marginTop = MathUtil.min(marginTop, y);
		}
		setFocused(false);
		placeDirty = true;
	}

	public final DrawContext createDrawContext() {
		// Both text scales start at textScale, alignment becomes lineAlign, and no transform is
		// pushed.
		return DrawContext.create(FontLookup.getFont(fontId), textScale, textScale, 1, 1, alignment, Integer.MAX_VALUE);
	}

}
