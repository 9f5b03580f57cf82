/*
 * Text widget that can wrap to its width, blink, and swap its text for a result fetched
 * asynchronously. applyEvents starts one request through ResourceFactory and sets loadStarted.
 * update polls that request each frame, stores a differing result in dynamicText, passes extras to
 * applyActions, and clears the request so another can start. getDisplayText and place choose
 * between dynamicText and the expanded text, and place measures the wrapped lines to shrink the
 * margins. TextWidgetSpec.copyTo fills the fields.
 */
package com.teltatra.ui.widget;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.collections.FontLookup;
import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.ResourceFactory;
import com.teltatra.core.tasks.NameBase;
import com.teltatra.core.tasks.Task;
import com.teltatra.pages.gesture.SwipeGesture;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class TextWidget extends Widget {

    public int textColor;
    public String text;
    public int textResId;
    public boolean wrap;
    public int backgroundColor;
    public int fontId;
    public String[] wrappedLines;
    public boolean hasLoadedText;
    public String dynamicText;
    public float pixelSize;
    public float scale;
    public float padding;
    public String separator;
    public int alignment;
    public int lineSpacing;
    public int maxLines;
    public float blinkElapsed;
    public float blinkPeriod;
    public boolean blinkVisible;
    public int maxLength;

    public boolean loadStarted;
    public String bundleKey;
    public String iconKey;
    public NameBase pendingRequest;

    public String fallbackKey;
    public int horizontalTextAlign;
    public int verticalTextAlign;
    public String[] extras;
    public float lineGap;

    public static TextWidget newTextWidget() {
        return new TextWidget().initTextWidget();
    }

    public final TextWidget initTextWidget() {
        reset();
        return this;
    }

    public final String getDisplayText() {
        // dynamicText is shown during a load or after one has succeeded, but only when it is
        // non-empty; otherwise the template text is expanded.
        if ((this.loadStarted || this.hasLoadedText) && !StringUtils.isNullOrEmpty(this.dynamicText)) {
            return this.dynamicText;
        }
        return expandTemplate(this.text);
    }

    /**
     * A negative size selects the font's default size, giving scale 1; with a default of 16, a
     * size of 24 gives scale 1.5.
     */
    public final void setFontSize(int fontId, int size) {
        float defaultSize = FontLookup.getFont(fontId).defaultSize;
        this.pixelSize = size < 0 ? defaultSize : size;
        this.scale = this.pixelSize / defaultSize;
    }

    @Override
    public void place(float width, float height) {
        if (isFocusedOrPressed()) {
            this.marginTop = 0.0f;
            this.marginLeft = 0.0f;
        } else {
            super.place(width, height);
            if (this.wrap) {
                String expandTemplate = expandTemplate(this.text);
                // Unlike getDisplayText, this ignores loadStarted and uses dynamicText only once a
                // load has succeeded.
                if (this.hasLoadedText) {
                    expandTemplate = this.dynamicText;
                }
                // The available line width subtracts the inherited left and right padding and this
                // widget's own padding on both sides.
                this.wrappedLines = FontLookup.wrapText(((width - super.paddingLeft) - super.paddingRight) - (this.padding * 2.0f), expandTemplate, this.fontId, this.scale);
                if (this.wrappedLines.length > 0) {
                    // From here width holds the widest wrapped line, not the available width.
                    width = 0.0f;
                    for (int i = 0; i < this.wrappedLines.length; i++) {
                        float measure = FontLookup.measure(this.fontId, this.wrappedLines[i], this.scale, 0, -1);
                        if (measure > width) {
                            width = measure;
                        }
                    }
                    // Margins only shrink to fit the text, never grow, and only on axes whose
                    // inherited alignment is non-zero.
                    if (this.horizontalAlign != 0) {
                        this.marginLeft = MathUtil.min(this.marginLeft, width);
                    }
                    if (this.verticalAlign != 0) {
                        float lineHeight = FontLookup.getFont(this.fontId).getLineHeight() * this.scale;
                        // Height is the line count times (line height plus gap), minus the
                        // trailing gap, plus vertical padding: 3 lines of height 20 with gap 4 and
                        // padding 5 + 5 give 72 - 4 + 10 = 78.
                        this.marginTop = MathUtil.min(this.marginTop, (lineHeight + this.lineGap) * ((float) this.wrappedLines.length) - this.lineGap + super.paddingTop + super.paddingBottom);
                    }
                }
            }
        }
        setFocused(false);
        this.placeDirty = true;
    }

    @Override
    public void update() {
        boolean nextVisible = true;
        super.update();
        // Nothing below runs while the widget is focused or pressed, so polling and blinking
        // pause.
        if (!isFocusedOrPressed()) {
            if (Task.isFinishedOrNull(this.pendingRequest)) {
                if (this.pendingRequest.isDeferredAndFinished()) {
                    // An empty result drops any previously loaded text.
                    if (StringUtils.isNullOrEmpty(this.pendingRequest.name)) {
                        this.hasLoadedText = false;
                    } else if (StringUtils.isNullOrEmpty(this.text) || !StringUtils.equalsIgnoreCase(this.text, this.pendingRequest.name)) {
                        this.dynamicText = this.pendingRequest.name;
                        // A maxLength of -1 means no limit; with 5, Hello world becomes Hello.
                        if (this.maxLength > -1 && this.dynamicText.length() > this.maxLength) {
                            this.dynamicText = StringUtils.substring(this.dynamicText, 0, this.maxLength);
                        }
                        this.hasLoadedText = true;
                        setStates(true, true, true);
                        applyActions(this.extras, 0, SwipeGesture.obtain());
                    }
                }
                // Reached for any finished request, so the next applyEvents can start a new one.
                this.loadStarted = false;
                this.pendingRequest = null;
            }
            // Blinking is off when there is no period, during a load, or when the separator is
            // empty; this return also ends update.
            if (this.blinkPeriod <= 0.0f || this.loadStarted || StringUtils.isNullOrEmpty(this.separator)) {
                this.blinkVisible = false;
                return;
            }
            this.blinkElapsed += FrameTimer.smoothedDelta;
            // blinkVisible flips each time the accumulated delta exceeds the period, and the count
            // then restarts from 0.
            if (this.blinkElapsed > this.blinkPeriod) {
                if (this.blinkVisible) {
                    nextVisible = false;
                }
                this.blinkVisible = nextVisible;
                this.blinkElapsed = 0.0f;
            }
        }
    }

    @Override
    public void applyEvents(SwipeGesture swipeGesture) {
        String shownText = null;
        // loadStarted makes repeated events a no-op until update clears the request.
        if (!this.loadStarted) {
            this.loadStarted = true;
            // Without a bundleKey, the request carries the text currently shown; with one,
            // createFlagged is passed an empty string instead.
            if (StringUtils.isNullOrEmpty(this.bundleKey)) {
                String iconKey = this.iconKey;
                String fallbackKey = this.fallbackKey;
                if (this.hasLoadedText) {
                    shownText = this.dynamicText;
                } else {
                    shownText = expandTemplate(this.text);
                }
                this.pendingRequest = ResourceFactory.createPlain(iconKey, fallbackKey, shownText);
            } else {
                this.pendingRequest = ResourceFactory.createFlagged(this.iconKey, this.fallbackKey, "");
            }
            this.pendingRequest.start();
        }
    }

}
