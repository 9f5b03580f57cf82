/*
 * Draws the lines of a wrapped text block in one tint. It anchors the block horizontally and
 * vertically from its alignment codes, then steps down one line height per line.
 */
package com.teltatra.ui.style;

import com.teltatra.collections.FontLookup;
import com.teltatra.collections.Image;
import com.teltatra.layout.Component;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.ui.widget.WrappedTextBlock;
import com.teltatra.engine.ui.widget.Widget;

public class DefaultTextBlockStyle extends Component {
	public static DefaultTextBlockStyle create() {
		return new DefaultTextBlockStyle().configure();
	}

	public final DefaultTextBlockStyle configure() {
		self();
		return this;
	}
	
	@Override
	public void apply(Widget target) {
		if (target.isForcedHidden()) {
			return;
		}
		// The target must be a WrappedTextBlock; any other widget fails this cast.
		WrappedTextBlock darr = (WrappedTextBlock)target;
		// Nothing is drawn unless marginLeft and marginTop are both positive.
		if (darr.marginLeft <= 0 || darr.marginTop <= 0) {
			return;
		}
		
		float dbx = darr.getAbsoluteX();
		float dby = darr.getAbsoluteY();
		// Alignment codes: 0 = centered, 2 = right / bottom
		int align = 0;
		if (darr.outlineColor == 0) {
			dbx += darr.contentWidth / 2;
			align = 1;
		} else if (darr.outlineColor == 2) {
			dbx += darr.contentWidth;
			align = 2;
		}
		// marginTop is subtracted from contentHeight here, so centering places a block of that
		// height in the middle: contentHeight 100 with marginTop 40 gives an offset of 30.
		if (darr.shadowColor == 0) {
			dby += (darr.contentHeight - darr.marginTop) / 2;
		} else if (darr.shadowColor == 2) {
			dby += darr.contentHeight - darr.marginTop;
		}
		Image font = FontLookup.getFont(darr.fontId);
		float scale = darr.textScale;
		int color = darr.textGravity;
		// A non-empty hint, parsed by the widget, overrides textGravity as the tint color.
		if (!StringUtils.isEmpty(darr.hint)) {
			color = darr.parseInt(darr.hint);
		}
		// The tint is global renderer state, so it is saved here and restored after the last line.
		int prev = Renderer.getTint();
		Renderer.setTint(color);
		for (int i = 0; i < darr.lines.length; i++) {
			FontLookup.drawText(darr.fontId, darr.lines[i], dbx, dby, scale, scale, 0, 1, 0, -1, align, 1);
			// Each line advances by the scaled line height plus lineSpacing: line height 20, scale
			// 1.5 and spacing 4 give 34.
			dby += font.getLineHeight() * darr.textScale + darr.lineSpacing;
		}
		Renderer.setTint(prev);
	}

	@Override
	public String getKey() {
		return "DefaultTextBlockStyle";
	}
}
