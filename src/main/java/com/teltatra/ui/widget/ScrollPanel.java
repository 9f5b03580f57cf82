/*
 * Panel that clips one content widget and scrolls it by touch. place measures the content with
 * unbounded space on each scrollable axis and stores its size. layout then builds a ScrollPhysics
 * bar for each axis whose content is larger than the panel. dispatchEvent turns touch start, move
 * and release into drags on those bars. update steps the bars every frame and copies their negated
 * positions into offsetX and offsetY. draw and dispatchEvent apply these offsets to the content
 * only for the length of their own call.
 */
package com.teltatra.ui.widget;

import com.teltatra.engine.ConfigValues;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.TouchTracker;
import com.teltatra.pages.gesture.ScissorBounds;
import com.teltatra.pages.gesture.ScrollPhysics;
import com.teltatra.pages.gesture.SwipeGesture;
import com.teltatra.rfnative.rflib.MathUtil;

public class ScrollPanel
        extends Panel {
    /**
     * True when no drag timeout is running; cleared when a touch starts and set again by update
     * once remainingTime runs out.
     */
    public boolean idle = true;
    /**
     * Set by update when the offset moved by more than threshold in one tick; any release clears
     * it.
     */
    public boolean scrolling;
    public boolean dragging;
    public boolean canScrollX;
    public boolean canScrollY;
    /**
     * Last touch position; update ends the drag here if the timeout expires.
     */
    public float anchorX;
    public float anchorY;
    public ScrollPhysics scrollbarX;
    public ScrollPhysics scrollbarY;
    /**
     * Counts down by FrameTimer.smoothedDelta while not idle, and is reset to duration on every
     * touch start or move.
     */
    public float remainingTime = MathUtil.max(0.5f, 0.0f);
    public float duration = MathUtil.max(0.5f, 0.0f);
    /**
     * Measured size of the content, taken from its marginLeft and marginTop in place.
     */
    public float childWidth;
    public float childHeight;
    /**
     * Negated scroll position, added to the content's offset while drawing and hit testing.
     */
    public float offsetX;
    public float offsetY;
    /**
     * Chooses how updateScrollbars keeps the scroll position when the overflow changes: 1 and 2
     * adjust the existing bar, any other value replaces it. It is reset to 0 after each change.
     */
    public int scrollMode;
    public double startTime;
    public double endTime;

    /**
     * Smallest per-tick offset change that still counts as scrolling: 0.2 times
     * ConfigValues.uiScale.
     */
    public static float threshold() {
        // With uiScale 2 the threshold is 0.4.
        return ConfigValues.uiScale * 0.2f;
    }

    public static ScrollPanel create() {
        return new ScrollPanel().initScrollPanel();
    }

    @Override
    public void draw(boolean active) {
        // With nothing to scroll, the content draws in place with no clip.
        if (!this.overflowsX() && !this.overflowsY()) {
            super.draw(active);
            return;
        }
        // Clips to the panel's content rectangle so that shifted content outside it is hidden.
        ScissorBounds.setClip((int) this.getAbsoluteX(), (int) this.getAbsoluteY(), (int) this.contentWidth, (int) this.contentHeight);
        this.content.setLayoutWidth(this.content.getOffsetX() + this.offsetX);
        this.content.setLayoutHeight(this.content.getOffsetY() + this.offsetY);
        super.draw(active);
        // Subtracting the same offsets after drawing keeps the shift from building up from frame
        // to frame.
        this.content.setLayoutWidth(this.content.getOffsetX() - this.offsetX);
        this.content.setLayoutHeight(this.content.getOffsetY() - this.offsetY);
        ScissorBounds.clearClip();
    }

    @Override
    public void handleEvent(SwipeGesture swipeGesture) {
    }

    public final void updateScrollbars(boolean rebuild) {
        // Called with rebuild false from layout and with rebuild true from refresh. Zeroing the
        // offsets here means the content draws unshifted until the next update.
        this.dragging = false;
        this.offsetY = 0.0f;
        this.offsetX = 0.0f;
        // Saved because the X branch can reset scrollMode to 0 before the Y branch needs it.
        int mode = this.scrollMode;
        float overflowX = this.childWidth - this.contentWidth;
        float overflowY = this.childHeight - this.contentHeight;
        if (overflowX > 0.0f) {
            if (this.scrollbarX != null && !rebuild) {
                // Changes of 0.1 or less leave the bar untouched.
                if (MathUtil.absFloat(this.scrollbarX.maxValue - overflowX) > 0.1f) {
                    // Old max 100, new overflow 150: delta is 50, so mode 1 moves position 30 to
                    // 80 and mode 2 moves it back by 50. Any other mode starts a new bar over 0 to
                    // 150.
                    float delta = overflowX - this.scrollbarX.maxValue;
                    switch (this.scrollMode) {
                        case 2: {
                            this.scrollbarX.maxValue = overflowX;
                            this.scrollbarX.setPosition(this.scrollbarX.getPosition() - delta);
                            break;
                        }
                        case 1: {
                            this.scrollbarX.maxValue = overflowX;
                            this.scrollbarX.setPosition(delta + this.scrollbarX.getPosition());
                            break;
                        }
                        default: {
                            this.scrollbarX = ScrollPhysics.create(0.0f, overflowX, 1);
                        }
                    }
                    this.scrollMode = 0;
                }
            } else {
                // A missing bar, or a rebuild request, always gets a fresh bar covering 0 to the
                // overflow.
                this.scrollbarX = ScrollPhysics.create(0.0f, overflowX, 1);
            }
        }
        if (overflowY > 0.0f) {
            if (!rebuild && this.scrollbarY != null) {
                if (MathUtil.absFloat(this.scrollbarY.maxValue - overflowY) > 0.1f) {
                    float delta = overflowY - this.scrollbarY.maxValue;
                    switch (mode) {
                        case 2: {
                            this.scrollbarY.maxValue = overflowY;
                            this.scrollbarY.setPosition(this.scrollbarY.getPosition() - delta);
                            break;
                        }
                        case 1: {
                            this.scrollbarY.maxValue = overflowY;
                            this.scrollbarY.setPosition(delta + this.scrollbarY.getPosition());
                            break;
                        }
                        default: {
                            this.scrollbarY = ScrollPhysics.create(0.0f, overflowY, 1);
                        }
                    }
                    this.scrollMode = 0;
                }
            } else {
                this.scrollbarY = ScrollPhysics.create(0.0f, overflowY, 1);
            }
        }
    }

    @Override
    public boolean isScrolling() {
        // Reported only while a finger is down and the offset is moving.
        return this.scrolling && this.dragging;
    }

    @Override
    public boolean canScrollY() {
        return this.canScrollY;
    }

    @Override
    public boolean canScrollX() {
        return this.canScrollX;
    }

    public final ScrollPanel initScrollPanel() {
        this.initPanel();
        return this;
    }

    public final boolean overflowsY() {
        return this.canScrollY && this.childHeight > this.contentHeight;
    }

    public final boolean overflowsX() {
        return this.canScrollX && this.childWidth > this.contentWidth;
    }

    @Override
    public void dispatchEvent(SwipeGesture swipeGesture) {
        // Shifts the content for the event pass so that hit testing sees it at its scrolled
        // position; the shift is undone right after the pass.
        if (this.content != null) {
            this.content.setLayoutWidth(this.content.getOffsetX() + this.offsetX);
            this.content.setLayoutHeight(this.content.getOffsetY() + this.offsetY);
        }
        super.dispatchEvent(swipeGesture);
        if (this.content != null) {
            this.content.setLayoutWidth(this.content.getOffsetX() - this.offsetX);
            this.content.setLayoutHeight(this.content.getOffsetY() - this.offsetY);
        }
        // Touches drive the bars only when the content itself reports no scrolling and at least
        // one axis overflows.
        if (this.content != null && !this.content.isScrolling() && (this.overflowsX() || this.overflowsY())) {
            // Slot ids for a held or a released touch, where -1 means none.
            int movedTouch = TouchTracker.findHold(0.0f, 0.0f, DeviceInfo.deviceCount, DeviceInfo.sdkVersion);
            int releasedTouch = TouchTracker.findRelease(0.0f, 0.0f, DeviceInfo.deviceCount, DeviceInfo.sdkVersion);
            // A new hit starts a drag at the touch point and restarts the timeout.
            if (swipeGesture.hitId != -1) {
                this.anchorX = TouchTracker.getSlotX(swipeGesture.hitId);
                this.anchorY = TouchTracker.getSlotY(swipeGesture.hitId);
                if (this.scrollbarY != null) {
                    this.scrollbarY.beginDrag(TouchTracker.getSlotY(swipeGesture.hitId));
                }
                if (this.scrollbarX != null) {
                    this.scrollbarX.beginDrag(TouchTracker.getSlotX(swipeGesture.hitId));
                }
                this.dragging = true;
                this.idle = false;
                this.remainingTime = this.duration;
                this.startTime = FrameTimer.totalTime;
            } else if (this.dragging && movedTouch != -1) {
                this.anchorX = TouchTracker.getSlotX(movedTouch);
                this.anchorY = TouchTracker.getSlotY(movedTouch);
                if (this.scrollbarY != null) {
                    this.scrollbarY.updateDrag(TouchTracker.getSlotY(movedTouch));
                }
                if (this.scrollbarX != null) {
                    this.scrollbarX.updateDrag(TouchTracker.getSlotX(movedTouch));
                }
                this.remainingTime = this.duration;
            } else if (this.dragging && releasedTouch != -1) {
                this.anchorX = TouchTracker.getSlotX(releasedTouch);
                this.anchorY = TouchTracker.getSlotY(releasedTouch);
                if (this.scrollbarY != null) {
                    this.scrollbarY.endDrag(TouchTracker.getSlotY(releasedTouch));
                }
                if (this.scrollbarX != null) {
                    this.scrollbarX.endDrag(TouchTracker.getSlotX(releasedTouch));
                }
                this.dragging = false;
                this.endTime = FrameTimer.totalTime;
            } else if (releasedTouch != -1) {
                this.dragging = false;
            }
            // Any release stops the scrolling state, whichever branch ran.
            if (releasedTouch != -1) {
                this.scrolling = false;
            }
        }
    }

    @Override
    public void layout(float x, float y, float width, float height) {
        super.layout(x, y, width, height);
        if (this.content != null) {
            // Scrollable axes give the content unbounded space
            float childMaxWidth = this.canScrollX ? Float.MAX_VALUE : width;
            float childMaxHeight = !this.canScrollY ? height : Float.MAX_VALUE;
            this.content.layout(x, y, childMaxWidth, childMaxHeight);
        }
        // The base is set after the content's layout, and the bars are checked against the newly
        // measured sizes.
        this.setBaseX(x);
        this.setBaseY(y);
        // false keeps the existing bar positions when the overflow has not changed.
        this.updateScrollbars(false);
    }

    @Override
    public void refresh() {
        super.refresh();
        // true replaces both bars, so the scroll position starts again from the beginning.
        this.updateScrollbars(true);
        this.setStates(false, true, true);
    }

    @Override
    public void place(float maxWidth, float maxHeight) {
        super.place(maxWidth, maxHeight);
        // A focused or pressed panel measures as zero size.
        if (this.isFocusedOrPressed()) {
            this.marginLeft = 0.0f;
            this.marginTop = 0.0f;
            return;
        }
        if (this.content != null) {
            float childMaxWidth = this.canScrollX ? Float.MAX_VALUE : maxWidth;
            float childMaxHeight = !this.canScrollY ? maxHeight : Float.MAX_VALUE;
            this.content.place(childMaxWidth, childMaxHeight);
            // The content's marginLeft and marginTop hold its measured size; on a scrollable axis
            // this can be larger than maxWidth or maxHeight.
            this.childWidth = this.content.marginLeft;
            this.childHeight = this.content.marginTop;
            return;
        }
        // With no content there is nothing to overflow.
        this.childWidth = 0.0f;
        this.childHeight = 0.0f;
    }

    @Override
    public void update() {
        super.update();
        if (this.isFocusedOrPressed()) {
            return;
        }
        // If enough frames pass without a move for the smoothedDelta values to use up duration,
        // the drag is ended at the last anchor.
        if (!this.idle) {
            this.remainingTime -= FrameTimer.smoothedDelta;
            if (this.remainingTime <= 0.0f) {
                if (this.scrollbarX != null) {
                    this.scrollbarX.endDrag(this.anchorX);
                }
                if (this.scrollbarY != null) {
                    this.scrollbarY.endDrag(this.anchorY);
                }
                this.idle = true;
                this.dragging = false;
            }
        }
        // While the content reports that it is scrolling, this panel's bars are not stepped.
        if (this.content == null || this.content.isScrolling()) {
            return;
        }
        if (this.overflowsY() && this.scrollbarY != null) {
            this.scrollbarY.update();
            // Negated, so a bar position of 40 shifts the content by -40.
            float position = -this.scrollbarY.getPosition();
            this.scrolling = MathUtil.absFloat(position - this.offsetY) > ScrollPanel.threshold();
            this.offsetY = position;
        }
        if (this.overflowsX() && this.scrollbarX != null) {
            this.scrollbarX.update();
            float position = -this.scrollbarX.getPosition();
            // When both axes overflow, scrolling holds the combined result of both axes.
            this.scrolling = (this.overflowsY() && this.scrollbarY != null && this.scrolling) || MathUtil.absFloat(position - this.offsetX) > ScrollPanel.threshold();
            this.offsetX = position;
        }
    }
}
