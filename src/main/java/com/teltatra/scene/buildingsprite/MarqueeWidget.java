/*
 * Label widget that refreshes its text on a timer and scrolls it back and forth when it is wider
 * than its content area. updateExpressions re-expands the template text into displayText once per
 * interval. update may replace displayText from the string table, measures it, and steps a
 * four-phase state machine held in direction, elapsed and offsetX.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.collections.FontLookup;
import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.ui.widget.UILabelStyle;
import com.teltatra.rfnative.rflib.StringUtil;

public class MarqueeWidget extends UILabelStyle {
    public int direction;
    public String displayText;
    public float interval = 0.5f;
    public float timer;
    public float elapsed = 0.0f;
    public float offsetX;

    public static MarqueeWidget create() {
        return new MarqueeWidget().init();
    }

    @Override
    public boolean isEnabled() {
        // Enabled when either the enter or the exit action list has at least one entry.
        if ((this.onEnterActions == null || this.onEnterActions.length <= 0) && (this.onExitActions == null || this.onExitActions.length <= 0)) {
            return false;
        }
        return true;
    }

    @Override
    public void updateExpressions() {
        super.updateExpressions();
        // timer starts at 0, so the first call expands the text at once; after that it is reset to
        // interval (0.5) and counts down by frame time.
        this.timer -= FrameTimer.smoothedDelta;
        if (this.timer <= 0.0f) {
            this.displayText = expandTemplate(this.text);
            this.timer = this.interval;
            setStates(true, true, false);
        }
    }

    public final MarqueeWidget init() {
        resetLabelStyle();
        return this;
    }

    @Override
    public void update() {
        super.update();
        if (this.maxLines != -1) {
            this.displayText = StringTableAccess.lookupString(this.maxLines);
        }
        float textWidth = 0.0f;
        if (!StringUtil.areEqual(this.displayText, null)) {
            textWidth = FontLookup.measureText(this.fontId, this.displayText, this.textScale, 0, -1);
        }
        if (textWidth > this.contentWidth) {
            // delta is the leftmost offset: contentWidth 100 and textWidth 150 give -60, which
            // takes 4 seconds to reach from 0 at 15 units per second.
            float delta = (this.contentWidth - textWidth) - 10.0f;
            // Scroll left, pause, scroll back, pause
            switch (this.direction) {
                case 0:
                    this.offsetX += FrameTimer.smoothedDelta * 15.0f;
                    if (this.offsetX >= 0.0f) {
                        this.direction = 1;
                        break;
                    }
                    break;
                case 1:
                    this.elapsed += FrameTimer.smoothedDelta;
                    if (this.elapsed > 2.0f) {
                        this.direction = 2;
                        this.elapsed = 0.0f;
                        break;
                    }
                    break;
                case 2:
                    this.offsetX -= FrameTimer.smoothedDelta * 15.0f;
                    if (this.offsetX <= delta) {
                        this.direction = 3;
                        break;
                    }
                    break;
                case 3:
                    this.elapsed += FrameTimer.smoothedDelta;
                    if (this.elapsed > 2.0f) {
                        this.direction = 0;
                        this.elapsed = 0.0f;
                        break;
                    }
                    break;
            }
            return;
        }
        // Only offsetX is reset when the text fits; direction and elapsed keep their values, so
        // scrolling resumes in the same phase if the text grows wider again.
        this.offsetX = 0.0f;
    }
}
