/*
 * Slider widget that turns touches into a value clamped to 0..1. dispatchEvent starts a drag on a
 * press inside the bounds, tracks a hold or release anywhere while dragging, and runs the exit
 * actions on release. update may overwrite the value from valueName before the base update runs.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.TouchTracker;
import com.teltatra.pages.gesture.SwipeGesture;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;

public class SliderWidget extends Widget {
    public float value;
    public String valueName;
    public int orientation;
    public boolean dragging = false;

    public static SliderWidget create() {
        return new SliderWidget().init();
    }

    public final SliderWidget init() {
        reset();
        return this;
    }

    /**
     * The body is empty, so the base applyEvents does not run for this widget.
     */
    @Override
    public void applyEvents(SwipeGesture event) {
    }

    @Override
    public void dispatchEvent(SwipeGesture event) {
        super.dispatchEvent(event);
        float clipX = getAbsoluteX();
        float clipY = getAbsoluteY();
        float clipW = this.contentWidth;
        float clipH = this.contentHeight;
        // A press inside the slider starts dragging
        if (TouchTracker.findPress(clipX, clipY, clipW, clipH) != -1) {
            this.dragging = true;
        }
        int slot = -1;
        if (this.dragging) {
            // While dragging, follow the touch anywhere on screen
            clipX = 0.0f;
            clipY = 0.0f;
            clipW = DeviceInfo.deviceCount;
            clipH = DeviceInfo.sdkVersion;
            int slot2 = TouchTracker.findHold(clipX, clipY, clipW, clipH);
            // A release in the same frame wins over a hold, so the final value comes from the
            // releasing touch.
            slot = TouchTracker.findRelease(clipX, clipY, clipW, clipH);
            if (slot != -1) {
                slot2 = slot;
            }
            if (slot2 != -1) {
                if (this.orientation == 0) {
                    // Horizontally, absolute x 100, width 200 and a touch at 250 give 0.75. The
                    // vertical case is inverted, so a touch a quarter of the way down gives 0.75.
                    this.value = (TouchTracker.getSlotX(slot2) - getAbsoluteX()) / this.contentWidth;
                } else {
                    this.value = 1.0f - ((TouchTracker.getSlotY(slot2) - getAbsoluteY()) / this.contentHeight);
                }
                this.value = MathUtil.clamp(this.value, 0.0f, 1.0f);
            }
        }
        // slot is set only while dragging, so the exit actions run only for a release that ends a
        // drag.
        if (slot != -1) {
            applyActions(this.onExitActions, slot, event);
            this.dragging = false;
        }
    }

    @Override
    public String getText() {
        return "DefaultUISliderStyle";
    }

    @Override
    public void update() {
        if (!StringUtil.isEmpty(this.valueName)) {
            // A non-empty valueName overrides the dragged value on every update.
            this.value = parseFloat(this.valueName);
        }
        super.update();
    }
}
