/*
 * Panel that slides in or out along one of four directions while fading. fadeIn, fadeOut and
 * reveal each build a slide tween, which runs first and holds back everything else, and, for
 * orientations 0 to 3, an animator whose value update feeds into the layout width or height.
 * layout records the first position once, and update drives both tweens and drops each one when it
 * is near its end.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.pages.gesture.Tween;
import com.teltatra.ui.widget.Panel;

public class SlideWidget extends Panel {
    public Tween animator;
    public Tween slideAnimator;
    public boolean initialized;
    public float savedX;
    public float savedY;
    public float startPosition;
    public float endPosition;
    public int orientation;
    public boolean hidden;

    public static SlideWidget create() {
        return new SlideWidget().init();
    }

    public final SlideWidget init() {
        resetPanel();
        return this;
    }

    @Override
    public void fadeIn(boolean immediately) {
        super.fadeIn(immediately);
        // startPosition sits in the argument slot where the animator tweens take a duration. While
        // this tween exists, update neither advances animator nor calls super.update.
        this.slideAnimator = Tween.create(0.0f, 100.0f, this.startPosition, 0);
        switch (this.orientation) {
            case 0:
                // Orientation 0 starts at minus the right edge: baseX 20 and contentWidth 100 give
                // -120, ending at 0. Orientations 1 to 3 mirror this to the right, top and bottom;
                // any other value leaves animator unchanged.
                this.animator = Tween.create(-(this.baseX + this.contentWidth), 0.0f, this.fadeInDuration, 7);
                break;
            case 1:
                this.animator = Tween.create(this.baseX + this.contentWidth, 0.0f, this.fadeInDuration, 7);
                break;
            case 2:
                this.animator = Tween.create(-(this.baseY + this.contentHeight), 0.0f, this.fadeInDuration, 7);
                break;
            case 3:
                this.animator = Tween.create(this.baseY + this.contentHeight, 0.0f, this.fadeInDuration, 7);
                break;
        }
    }

    @Override
    public void fadeOut(boolean immediately) {
        super.fadeOut(immediately);
        this.slideAnimator = Tween.create(0.0f, 100.0f, this.endPosition, 0);
        switch (this.orientation) {
            case 0:
                // Fade-out covers the same distances in reverse, from 0 out to the off-area
                // offset, using endPosition and fadeOutDuration.
                this.animator = Tween.create(0.0f, -(this.baseX + this.contentWidth), this.fadeOutDuration, 6);
                break;
            case 1:
                this.animator = Tween.create(0.0f, this.baseX + this.contentWidth, this.fadeOutDuration, 6);
                break;
            case 2:
                this.animator = Tween.create(0.0f, -(this.baseY + this.contentHeight), this.fadeOutDuration, 6);
                break;
            case 3:
                this.animator = Tween.create(0.0f, this.baseY + this.contentHeight, this.fadeOutDuration, 6);
                break;
            default:
                break;
        }
    }

    /**
     * This calls super.fadeIn rather than this.fadeIn, so the tweens are built only once. The
     * hidden flag makes update call setHidden(false) when the slide tween finishes.
     */
    public final void reveal(boolean immediately, boolean hidden) {
        super.fadeIn(immediately);
        this.hidden = hidden;
        this.slideAnimator = Tween.create(0.0f, 100.0f, this.startPosition, 0);
        switch (this.orientation) {
            case 0:
                this.animator = Tween.create(-(this.baseX + this.contentWidth), 0.0f, this.fadeInDuration, 7);
                return;
            case 1:
                this.animator = Tween.create(this.baseX + this.contentWidth, 0.0f, this.fadeInDuration, 7);
                return;
            case 2:
                this.animator = Tween.create(-(this.baseY + this.contentHeight), 0.0f, this.fadeInDuration, 7);
                return;
            case 3:
                this.animator = Tween.create(this.baseY + this.contentHeight, 0.0f, this.fadeInDuration, 7);
                return;
            default:
                return;
        }
    }

    @Override
    public void layout(float parentWidth, float parentHeight, float width, float height) {
        super.layout(parentWidth, parentHeight, width, height);
        // Only the first layout captures baseX and baseY; later layouts keep the saved values.
        if (!this.initialized) {
            this.savedX = this.baseX;
            this.savedY = this.baseY;
            this.initialized = true;
        }
    }

    @Override
    public void update() {
        if (this.slideAnimator != null) {
            this.slideAnimator.update();
            if (this.slideAnimator.isNear(0.001f)) {
                this.slideAnimator = null;
                if (this.hidden) {
                    setHidden(false);
                }
            }
        }
        // animator advances only in state 0 or 2, and only once the slide tween is gone.
        // Orientations 0 and 1 set the layout width; the others set the height.
        if ((this.state == 0 && this.slideAnimator == null || this.state == 2 && this.slideAnimator == null) && this.animator != null) {
            this.animator.update();
            if (this.orientation == 0 || this.orientation == 1) {
                setLayoutWidth(this.animator.value);
            } else {
                setLayoutHeight(this.animator.value);
            }
            if (this.animator.isNear(0.001f)) {
                this.animator = null;
            }
        }
        if (this.slideAnimator == null) {
            super.update();
        }
    }
}
