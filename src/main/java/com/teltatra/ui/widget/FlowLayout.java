/*
 * Arranges children in lines along the orientation axis, starting a new line when the next child
 * would pass the available length. A child's marginLeft and marginTop serve as its measured width
 * and height. place measures first: each child is placed, then its size or the fixed size is added
 * line by line, giving the longest line as length and the summed line thicknesses across. layout
 * then positions children with the same wrapping rule, handing each finished line to layoutRange.
 * The AxisVector fields are scratch state reused on every call.
 */
package com.teltatra.ui.widget;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.MathUtil;

public class FlowLayout extends LinearLayout {

    /**
     * A value above zero replaces every child's measured size on that axis; initFlow sets -1 to
     * mean unset.
     */
    public float fixedHeight;
    public float fixedWidth;
    public AxisVector startPos = AxisVector.create();
    public AxisVector endPos = AxisVector.create();
    public AxisVector cursorPos = AxisVector.create();
    public AxisVector nextPos = AxisVector.create();
    public AxisVector childSpan = AxisVector.create();

    /**
     * True only when value passes limit by at least tolerance. For example, value 10 with limit 10
     * gives false, so a child that exactly fills the remaining length stays on the line.
     */
    public static boolean exceedsWithTolerance(float value, float limit, float tolerance) {
        float delta = value - limit;

        return value > limit && !(MathUtil.absFloat(delta) < tolerance);
    }

    /**
     * Places children startIndex through endIndex-1 as one line at crossOffset. Each child gets
     * lineSize across the axis and its own length, or the fixed length, along it, and mainOffset
     * advances by that length. Example, horizontal: widths 30 and 50, crossOffset 20 and lineSize
     * 40 put them at (x, y+20) and (x+30, y+20), each 40 high.
     */
    public final void layoutRange(float crossOffset, float lineSize, int startIndex, int endIndex, boolean fixedMainSize, float fixedMainSizeVal, float layoutX, float layoutY) {
        float mainOffset = 0.0f;
        boolean isHorizontal = this.orientation == 0;

        for (int i = startIndex; i < endIndex; i++) {
            Widget child = this.children.get(i);

            this.childSpan.reset(orientation, child.marginLeft, child.marginTop);

            float mainSize = fixedMainSize ? fixedMainSizeVal : this.childSpan.primary;

            float childX = layoutX + (isHorizontal ? mainOffset : crossOffset);
            float childY = layoutY + (isHorizontal ? crossOffset : mainOffset);
            float childWidth = isHorizontal ? mainSize : lineSize;
            float childHeight = isHorizontal ? lineSize : mainSize;

            child.layout(childX, childY, childWidth, childHeight);

            mainOffset += mainSize;
        }
    }

    public final FlowLayout initFlow() {

        this.initLinearLayout();
        this.fixedWidth = -1.0f;
        this.fixedHeight = -1.0f;

        return this;
    }

    public static FlowLayout create() {

        FlowLayout instance = new FlowLayout();

        return instance.initFlow();
    }

    /**
     * startPos tracks the open line's length and thickness, and endPos holds the available length.
     * Example, horizontal: width 100 and children sized 60x10, 50x20 and 30x5 put child 0 on a
     * line of thickness 10, then children 1 and 2 at y+10 on a line of thickness 20, at x and
     * x+50.
     */
    @Override
    public void layout(float layoutX, float layoutY, float layoutWidth, float layoutHeight) {
        int startIndex = 0;
        float crossOffset = 0.0f;
        float fixedMainSize = this.orientation == 0 ? this.fixedWidth : this.fixedHeight;

        this.startPos.reset(this.orientation, 0.0f, 0.0f);
        this.endPos.reset(this.orientation, layoutWidth, layoutHeight);

        boolean widthFixed = this.fixedWidth > 0.0f;
        boolean heightFixed = this.fixedHeight > 0.0f;
        boolean mainFixed = this.orientation == 0 ? widthFixed : heightFixed;

        for (int i = 0; i < this.children.getSize(); i++) {
            Widget child = this.children.get(i);

            if (child != null) {
                // Fixed sizes replace the child's measured size for wrapping and line thickness,
                // but only the fixed main size reaches layoutRange as a length.
                this.cursorPos.reset(this.orientation, widthFixed ? this.fixedWidth : child.marginLeft, heightFixed ? this.fixedHeight : child.marginTop);

                if (exceedsWithTolerance(this.startPos.primary + this.cursorPos.primary, this.endPos.primary, 1.0E-7f)) {
                    layoutRange(crossOffset, this.startPos.secondary, startIndex, i, mainFixed, fixedMainSize, layoutX, layoutY);

                    crossOffset += this.startPos.secondary;

                    // Rebuilding from getMainValue and getCrossValue with the same axis copies
                    // cursorPos exactly, so startPos now holds only the overflowing child.
                    this.startPos.reset(this.cursorPos.axis, this.cursorPos.getMainValue(), this.cursorPos.getCrossValue());

                    if (exceedsWithTolerance(this.cursorPos.primary, this.endPos.primary, 1.0E-7f)) {
                        // a child longer than the whole line is placed on a line of its own
                        float lineSize = this.cursorPos.secondary;
                        // startIndex moves past the child so the closing call after the loop does
                        // not lay it out twice.
                        startIndex = i + 1;
                        layoutRange(crossOffset, lineSize, i, startIndex, mainFixed, fixedMainSize, layoutX, layoutY);

                        crossOffset += this.cursorPos.secondary;

                        this.startPos.reset(this.orientation, 0.0f, 0.0f);
                    } else {
                        // Otherwise the overflowing child becomes the first of the new line.
                        startIndex = i;
                    }
                } else {
                    this.startPos.primary += this.cursorPos.primary;
                    this.startPos.secondary = MathUtil.max(this.cursorPos.secondary, this.startPos.secondary);
                }
            }
        }

        // Lays out the last open line; this is skipped when there are no children or the last
        // child went alone onto its own line.
        if (startIndex < this.children.getSize()) {
            layoutRange(crossOffset, this.startPos.secondary, startIndex, this.children.getSize(), mainFixed, fixedMainSize, layoutX, layoutY);
        }

        // The layout's own size is its measured size from place, capped at the space given, so
        // place must run before layout for this to mean anything.
        this.contentWidth = MathUtil.min(layoutWidth, this.marginLeft);
        this.contentHeight = MathUtil.min(layoutHeight, this.marginTop);

        setBaseX(layoutX);
        setBaseY(layoutY);
        setHovered(false);
        this.layoutDirty = true;

        if (this.cachedLayout != null) {
            this.cachedLayout.valid = true;
        }

    }

    @Override
    public void place(float parentWidth, float parentHeight) {
        if (isForcedHidden()) {
            this.marginLeft = 0.0f;
            this.marginTop = 0.0f;
        } else {
            this.startPos.reset(this.orientation, 0.0f, 0.0f);
            this.endPos.reset(this.orientation, 0.0f, 0.0f);
            this.cursorPos.reset(this.orientation, parentWidth, parentHeight);

            boolean widthFixed = this.fixedWidth > 0.0f;
            boolean heightFixed = this.fixedHeight > 0.0f;
            float childParentWidth = widthFixed ? this.fixedWidth : parentWidth;
            float childParentHeight = heightFixed ? this.fixedHeight : parentHeight;

            for (int i = 0; i < this.children.getSize(); i++) {
                Widget child = this.children.get(i);

                // Children are measured with the fixed size, when set, as their parent size,
                // before their margins are read.
                child.place(childParentWidth, childParentHeight);

                this.nextPos.reset(this.orientation, widthFixed ? this.fixedWidth : child.marginLeft, heightFixed ? this.fixedHeight : child.marginTop);

                if (exceedsWithTolerance(this.startPos.primary + this.nextPos.primary, this.cursorPos.primary, 1.0E-7f)) {
                    this.endPos.primary = MathUtil.max(this.startPos.primary, this.endPos.primary);
                    this.endPos.secondary += this.startPos.secondary;

                    this.startPos.reset(this.nextPos.axis, this.nextPos.getMainValue(), this.nextPos.getCrossValue());

                    // A child longer than the whole line counts as a full line of its own, and the
                    // next line starts empty.
                    if (exceedsWithTolerance(this.nextPos.primary, this.cursorPos.primary, 1.0E-7f)) {
                        this.endPos.primary = MathUtil.max(this.nextPos.primary, this.endPos.primary);
                        this.endPos.secondary += this.nextPos.secondary;

                        this.startPos.reset(this.orientation, 0.0f, 0.0f);
                    }
                } else {
                    this.startPos.primary += this.nextPos.primary;
                    this.startPos.secondary = MathUtil.max(this.nextPos.secondary, this.startPos.secondary);
                }
            }

            // Closes the last line, which is still open in startPos after the loop.
            this.endPos.primary = MathUtil.max(this.startPos.primary, this.endPos.primary);
            this.endPos.secondary += this.startPos.secondary;

            this.marginLeft = this.endPos.getMainValue();
            this.marginTop = this.endPos.getCrossValue();
        }

        setFocused(false);
        this.placeDirty = true;
    }
}
