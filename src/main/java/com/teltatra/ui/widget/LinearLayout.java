/*
 * Lays children out in one row or column. place measures each child and sums their sizes along the
 * main axis, keeping the largest size across it. layout then places the children one after
 * another, using the sizes that place left in each child's marginLeft and marginTop fields. place
 * must therefore run before layout. An orientation of 0 makes a row, and any other value makes a
 * column.
 */
package com.teltatra.ui.widget;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class LinearLayout
        extends Container {
    /**
     * 0 places children left to right; any other value stacks them top to bottom.
     */
    public int orientation;
    /**
     * Only changes measuring: when set, each child is offered the space left over after the
     * children before it, not the full available size.
     */
    public boolean reverse;

    public static LinearLayout create() {
        return new LinearLayout().initLinearLayout();
    }

    public final LinearLayout initLinearLayout() {
        this.initContainer();
        return this;
    }

    @Override
    public void layout(float x, float y, float width, float height) {
        super.layout(x, y, width, height);
        float childX = this.baseX;
        float childY = this.baseY;
        float layoutWidth = this.contentWidth;
        float layoutHeight = this.contentHeight;
        // Each child gets its measured size on the main axis and the full content size across it,
        // and the cursor moves on by that size. For example, in a row a child measured at 30 wide
        // puts the next child 30 units further right.
        for (int i = 0; i < this.children.getSize(); ++i) {
            Widget widget = this.children.get(i);
            if (this.orientation == 0) {
                widget.layout(childX, this.baseY, widget.marginLeft, this.contentHeight);
                childX += widget.marginLeft;
                continue;
            }
            widget.layout(this.baseX, childY, this.contentWidth, widget.marginTop);
            childY += widget.marginTop;
        }
    }

    @Override
    public void place(float maxWidth, float maxHeight) {
        // A focused or pressed layout measures as zero size and does not measure its children.
        if (this.isFocusedOrPressed()) {
            this.marginLeft = 0.0f;
            this.marginTop = 0.0f;
        } else {
            // Children are measured inside the padding; the padding is added back at the end.
            float availableWidth = maxWidth - (this.paddingLeft + this.paddingRight);
            float availableHeight = maxHeight - (this.paddingTop + this.paddingBottom);
            float totalWidth = 0.0f;
            float totalHeight = 0.0f;
            if (this.orientation == 0) {
                float remainingWidth = availableWidth;
                for (int i = 0; i < this.children.getSize(); ++i) {
                    Widget widget = this.children.get(i);
                    // With reverse set, available 200 and a first child measuring 80, the second
                    // child is offered 120; without reverse both children are offered 200.
                    widget.place(remainingWidth, availableHeight);
                    totalWidth += widget.marginLeft;
                    // Across the main axis the layout is as tall as its tallest child.
                    totalHeight = MathUtil.max(totalHeight, widget.marginTop);
                    if (!this.reverse) continue;
                    remainingWidth -= widget.marginLeft;
                }
            } else {
                float remainingHeight = availableHeight;
                for (int i = 0; i < this.children.getSize(); ++i) {
                    Widget widget = this.children.get(i);
                    widget.place(availableWidth, remainingHeight);
                    totalHeight += widget.marginTop;
                    totalWidth = MathUtil.max(totalWidth, widget.marginLeft);
                    if (!this.reverse) continue;
                    remainingHeight -= widget.marginTop;
                }
            }
            // Alignment 0 stretches to the full available height unless the parent scrolls
            // vertically, in which case the summed height is kept. Any other alignment evaluates
            // verticalExpression when it is not empty.
            if (this.verticalAlign == 0) {
                if (this.getParent() != null && !this.getParent().canScrollY()) {
                    totalHeight = availableHeight;
                }
            } else if (!StringUtils.isEmpty(this.verticalExpression)) {
                totalHeight = this.evalVertical(availableHeight);
            }
            // Width stretches only when there is at least one child; an empty layout with
            // alignment 0 falls to the expression branch instead.
            if (this.horizontalAlign == 0 && this.children.getSize() > 0) {
                if (this.getParent() != null && !this.getParent().canScrollX()) {
                    totalWidth = availableWidth;
                }
            } else if (!StringUtils.isEmpty(this.horizontalExpression)) {
                totalWidth = this.evalHorizontal(availableWidth);
            }
            // Padding is added back, then capped to maxWidth, which includes padding. For
            // example, maxWidth 100, padding 10+10 and total 90 give min(110, 100) =
            // 100.
            this.marginLeft = MathUtil.min(this.paddingLeft + totalWidth + this.paddingRight, maxWidth);
            this.marginTop = MathUtil.min(this.paddingTop + totalHeight + this.paddingBottom, maxHeight);
        }
        // Runs after both paths, including the zero-size one, so the focus flag is cleared and
        // placement is marked dirty after every measure.
        this.setFocused(false);
        this.placeDirty = true;
    }
}
