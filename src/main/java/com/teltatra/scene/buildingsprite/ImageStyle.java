/*
 * Container that places each child at a relative anchor taken from its Spacing. Offsets scale this
 * widget's content size, the anchor modes decide how the child's own size shifts it, and alignMode
 * can clamp the result into a box. layout reads each child's marginLeft and marginTop as its width
 * and height.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.pages.gesture.SwipeGesture;
import com.teltatra.ui.widget.Container;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ImageStyle extends Container {
    public int alignMode;

    public static ImageStyle create() {
        ImageStyle imageStyle = new ImageStyle();
        imageStyle.initialize();
        return imageStyle;
    }

    public final ImageStyle initialize() {
        this.initContainer();
        return this;
    }

    @Override
    public void draw(boolean force) {
        // The force flag is always replaced by false.
        super.draw(false);
    }

    @Override
    public void applyEvents(SwipeGesture gesture) {
        super.applyEvents(gesture);
    }

    @Override
    public float evalHorizontal(float value) {
        // With no horizontal expression the value passes through unchanged; otherwise parseSize
        // derives it from the expression and the value.
        return !StringUtils.isEmpty(this.horizontalExpression) ? parseSize(this.horizontalExpression, value) : value;
    }

    @Override
    public float evalVertical(float value) {
        return !StringUtils.isEmpty(this.verticalExpression) ? parseSize(this.verticalExpression, value) : value;
    }

    @Override
    public void layout(float x, float y, float width, float height) {
        super.layout(x, y, width, height);

        for(int i = 0; i < this.children.getSize(); ++i) {
            Spacing spacing = null;
            // Children without a Spacing parentRef get a fresh default Spacing on each layout.
            if(this.children.get(i).parentRef != null && this.children.get(i).parentRef instanceof Spacing) {
                spacing = NativeCast.cast(Spacing.class, this.children.get(i).parentRef);
            }

            if(spacing == null) {
                spacing = Spacing.create();
            }

            // Offsets are fractions of the content size; offsetX 0.5 with content width 200 puts
            // the anchor 100 right of baseX.
            float childX = this.baseX + spacing.offsetX * this.contentWidth;
            float childY = this.baseY + spacing.offsetY * this.contentHeight;
            float childWidth = this.children.get(i).marginLeft;
            float childHeight = this.children.get(i).marginTop;
            // Mode 0 centres the child on the anchor, 2 puts its right edge there, any other value
            // its left edge; anchor 100 with width 40 in mode 0 gives x 80. The vertical modes
            // below work the same way.
            if(spacing.marginStart == 0) {
                childX -= 0.5F * childWidth;
            } else if(spacing.marginStart == 2) {
                childX -= childWidth;
            }

            if(spacing.marginEnd == 0) {
                childY -= 0.5F * childHeight;
            } else if(spacing.marginEnd == 2) {
                childY -= childHeight;
            }

            // Mode 1 keeps children inside this widget, any other non-zero mode inside the given layout rect.
            if(this.alignMode != 0) {
                float minX;
                float minY;
                float maxX;
                float maxY;
                if(this.alignMode == 1) {
                    minX = this.getAbsoluteX();
                    minY = this.getAbsoluteY();
                    maxX = this.contentWidth + this.getAbsoluteX();
                    maxY = this.getAbsoluteY() + this.contentHeight;
                } else {
                    maxX = x + width;
                    maxY = y + height;
                    minY = y;
                    minX = x;
                }

                // Position is clamped first, then the size is cut so the far edge stays inside; in
                // a box from 0 to 100, x 90 with width 30 keeps x 90 and gets width 10.
                childX = MathUtil.clamp(childX, minX, maxX);
                childY = MathUtil.clamp(childY, minY, maxY);
                if(childX + childWidth > maxX) {
                    childWidth = maxX - childX;
                }

                if(childY + childHeight > maxY) {
                    childHeight = maxY - childY;
                }
            }

            this.children.get(i).layout(childX, childY, childWidth, childHeight);
        }

    }

    @Override
    public void place(float width, float height) {
        super.place(width, height);

        for(int i = 0; i < this.children.getSize(); ++i) {
            // Each child is placed with this widget's margins, not the width and height passed in.
            this.children.get(i).place(this.marginLeft, this.marginTop);
        }

    }
}
