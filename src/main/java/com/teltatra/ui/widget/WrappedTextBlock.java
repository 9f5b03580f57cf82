/*
 * Label that wraps its text into lines that fit the available width and sizes itself to them.
 * place wraps the text against maxWidth, then measures the widest line and the line count.
 * updateExpressions wraps braced-expression text again against lastWidth and marks the states
 * dirty only when the lines differ, which sameLines checks.
 */
package com.teltatra.ui.widget;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.collections.FontLookup;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class WrappedTextBlock
        extends UILabelStyle {
    /**
     * Current wrapped lines; after place this is never null.
     */
    public String[] lines;
    /**
     * Latest wrap from updateExpressions, compared against lines before it replaces them.
     */
    public String[] newLines;
    /**
     * Added between lines but not after the last one.
     */
    public float lineSpacing;

    public static WrappedTextBlock create() {
        return new WrappedTextBlock().initWrappedTextBlock();
    }

    @Override
    public void updateExpressions() {
        super.updateExpressions();
        // Only text that is a braced expression is wrapped again here.
        if (Widget.isBracedExpression(this.text)) {
            this.newLines = FontLookup.wrapLines(this.lastWidth - this.paddingLeft - this.paddingRight, this.expandTemplate(this.text), this.fontId, this.textScale);
            // Unchanged lines leave the states alone, so steady text does not trigger a new
            // measure every update.
            if (!this.sameLines(this.newLines, this.lines)) {
                this.setStates(true, true, true);
                this.lines = this.newLines;
            }
        }
    }

    public final boolean sameLines(String[] first, String[] second) {
        boolean same = false;
        // The same array, or two null arrays, count as equal; one null and one non-null array
        // count as different.
        if (first == second) {
            same = true;
        } else if (first == null && second == null) {
            same = true;
        } else if (first != null && second != null && first.length == second.length) {
            same = true;
            for (int i = 0; i < first.length; ++i) {
                if (StringUtils.stringsEqual(first[i], second[i])) continue;
                same = false;
                break;
            }
        }
        return same;
    }

    public final WrappedTextBlock initWrappedTextBlock() {
        this.resetLabelStyle();
        return this;
    }

    @Override
    public void layout(float x, float y, float width, float height) {
        super.layout(x, y, width, height);
        if (width < this.marginLeft) {
        }
    }

    @Override
    public String getText() {
        return "DefaultTextBlockStyle";
    }

    @Override
    public void refresh() {
        super.refresh();
        this.setStates(true, true, true);
    }

    @Override
    public void place(float maxWidth, float maxHeight) {
        // Empty text, or a focused or pressed widget, measures as zero size.
        if (this.isFocusedOrPressed() || StringUtils.isEmpty(this.text)) {
            this.marginLeft = 0.0f;
            this.marginTop = 0.0f;
        } else {
            // Alignment 0 with no expression takes the whole allowance; otherwise the expression
            // result is used.
            if (this.horizontalAlign == 0 && StringUtils.isBlank(this.horizontalExpression)) {
                this.marginLeft = maxWidth;
            } else {
                this.marginLeft = this.evalHorizontal(maxWidth);
            }
            if (this.verticalAlign == 0 && StringUtils.isBlank(this.verticalExpression)) {
                this.marginTop = maxHeight;
            } else {
                this.marginTop = this.evalVertical(maxHeight);
            }
            this.lines = FontLookup.wrapLines(maxWidth - this.paddingLeft - this.paddingRight, this.expandTemplate(this.text), this.fontId, this.textScale);
            // A null wrap result becomes an empty array, so the loop and the line count below
            // work.
            if (this.lines == null) {
                this.lines = new String[0];
            }
            // Width of the widest wrapped line
            float widest = 0.0f;
            for (int i = 0; i < this.lines.length; ++i) {
                float lineWidth = FontLookup.measureWidth(this.fontId, this.lines[i], this.textScale, 0, -1);
                if (!(lineWidth > widest)) continue;
                widest = lineWidth;
            }
            // The widget is never wider than its widest line, nor wider than the width it was
            // allotted.
            this.marginLeft = MathUtil.min(this.marginLeft, widest);
            // Line height 10, scale 1, spacing 2 and 3 lines give (10 + 2) × 3 − 2 = 34.
            this.marginTop = (FontLookup.getFont(this.fontId).getLineHeight() * this.textScale + this.lineSpacing) * this.lines.length - this.lineSpacing;
            // Padding is added back, and the result is capped to the size offered.
            this.marginLeft = MathUtil.min(this.marginLeft + this.paddingLeft + this.paddingRight, maxWidth);
            this.marginTop = MathUtil.min(this.marginTop + this.paddingTop + this.paddingBottom, maxHeight);
        }
        // Runs on both paths, so the focus flag is cleared and placement is marked dirty after
        // every measure.
        this.setFocused(false);
        this.placeDirty = true;
    }
}
