/*
 * Shared drawing routine for both label styles. It turns the label's alignment codes into an
 * anchor point and draw flags, sets the global tint, and picks the text to draw. It then draws the
 * text and restores the previous tint.
 */
package com.teltatra.ui.style;

import com.teltatra.collections.FontLookup;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.ui.widget.UILabelStyle;

public class LabelRenderer {
	public static void drawLabel(UILabelStyle darr, boolean isId) {
		
		float dbx = darr.getAbsoluteX();
		float dby = darr.getAbsoluteY();
		// Alignment codes: 0 = centered, 2 = right / bottom
		int align;
		switch (darr.outlineColor) {
			case 0:
				dbx += darr.contentWidth / 2;
				align = 1;
				break;
			case 2:
				dbx += darr.contentWidth;
				align = 2;
				break;
			default:
				align = 0;
				break;
		}
		int vertAlign;
		// The vertical flags differ from the horizontal ones: centered gives 2 and bottom gives 4,
		// with the anchor moved to the middle or the bottom edge; any other code gives 1.
		switch (darr.shadowColor) {
			case 0:
				dby += darr.contentHeight / 2;
				vertAlign = 2;
				break;
			case 2:
				dby += darr.contentHeight;
				vertAlign = 4;
				break;
			default:
				vertAlign = 1;
				break;
		}
		
		int prev = Renderer.getTint();
		
		Renderer.setTint(darr.textGravity);
		// A non-empty hint overrides the textGravity tint just set above.
		if (!StringUtils.isEmpty(darr.hint)) {
			Renderer.setTint(darr.parseInt(darr.hint));
		}
		float alpha = 1;
		// Labels in the disabled state are drawn at half alpha.
		if (darr.isDisabledState()) {
			alpha = 0.5f;
		}
		String text = darr.text;
		if (!darr.localized) text = darr.expandTemplate(darr.text);
		// In id mode the string-table lookup replaces the text, so the template expansion above
		// does not change what is drawn.
		if (isId) {
			int id = darr.parseInt(darr.text);
			text = StringTableAccess.lookupString(id);
		}
		
		FontLookup.drawText(darr.fontId, text, dbx, dby, darr.textScale, darr.textScale, 0, alpha, 0, -1, align, vertAlign);
		Renderer.setTint(prev);
	}
}
