/*
 * Toggle panel that shows an on or off look and flips on a tap. update and draw refresh the sprite
 * indices from their names, and update also refreshes the on flag from stateName. draw resolves
 * the on and off image components and applies the one matching the flag, while place sizes the
 * panel from the sprites. applyEvents flips the flag, runs the frames strings as actions and marks
 * the widget dirty, a flag that dispatchEvent clears first.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.collections.SpriteManager;
import com.teltatra.collections.TouchTracker;
import com.teltatra.layout.Component;
import com.teltatra.layout.WidgetDispatcher;
import com.teltatra.pages.gesture.SwipeGesture;
import com.teltatra.ui.widget.Panel;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;

public class ToggleWidget extends Panel {
    public int offIndex;
    public int onIndex;
    public boolean dirty;
    public boolean on;
    public String offName;
    public String onName;
    public String stateName;
    public String offImagePath;
    public String onImagePath;
    public String[] frames;
    public Component onImage;
    public Component offImage;

    public static ToggleWidget create() {
        return new ToggleWidget().init();
    }

    public final ToggleWidget init() {
        resetPanel();
        this.dirty = false;
        return this;
    }

    @Override
    public void draw(boolean clip) {
        if (!StringUtil.areEqual(this.onName, null)) {
            this.onIndex = parseInt(this.onName);
        }
        if (!StringUtil.areEqual(this.offName, null)) {
            this.offIndex = parseInt(this.offName);
        }
        if (!StringUtil.areEqual(this.onImagePath, "")) {
            this.onImage = Component.find(expandTemplate(this.onImagePath));
        }
        if (!StringUtil.areEqual(this.offImagePath, "")) {
            this.offImage = Component.find(expandTemplate(this.offImagePath));
        }
        // Exactly one image applies: onImage when on is true and offImage when it is false, each
        // only if it is non-null.
        if (!(this.onImage == null || !this.on)) {
            this.onImage.apply(this);
        }
        if (this.offImage != null && !this.on) {
            this.offImage.apply(this);
        }
        // The base draw receives false whatever clip was passed in.
        super.draw(false);
    }

    @Override
    public void applyEvents(SwipeGesture event) {
        // The toggle happens only for a widget in state 1 that is not forced hidden or disabled,
        // with at least one active touch. The event must also not be disabled and must have a
        // removeId other than -1. Disabling the event afterwards makes this guard refuse it on a
        // second call.
        if (!(isForcedHidden() || isDisabledState() || TouchTracker.activeCount == 0 || this.state != 1 || event.disabled || event.removeId == -1)) {
            this.on = !this.on;
            applyActions(this.frames, 0, SwipeGesture.obtain());
            this.dirty = true;
            super.applyEvents(event);
            event.disable();
            WidgetDispatcher.dispatchDetach(this);
        }
    }

    @Override
    public void dispatchEvent(SwipeGesture event) {
        this.dirty = false;
        super.dispatchEvent(event);
    }

    @Override
    public void place(float parentWidth, float parentHeight) {
        super.place(parentWidth, parentHeight);
        if (this.onIndex == 0) {
            this.onIndex = parseInt(this.onName);
        }
        if (this.offIndex == 0) {
            this.offIndex = parseInt(this.offName);
        }
        // Size to the larger of the two state sprites, limited by the parent
        if (!(this.offIndex == 0 || this.onIndex == 0)) {
            // For example, an on sprite of 40 by 20, an off sprite of 60 by 10 and a parent of 50
            // by 100 give marginLeft 50 and marginTop 20.
            this.marginLeft = MathUtil.min(MathUtil.maxInt(SpriteManager.getWidth(this.onIndex), SpriteManager.getWidth(this.offIndex)), parentWidth);
            this.marginTop = MathUtil.min(MathUtil.maxInt(SpriteManager.getHeight(this.onIndex), SpriteManager.getHeight(this.offIndex)), parentHeight);
        }
        if (isFocusedOrPressed()) {
            this.marginLeft = 0.0f;
            this.marginTop = 0.0f;
        }
    }

    @Override
    public void update() {
        if (!StringUtil.areEqual(this.onName, null)) {
            this.onIndex = parseInt(this.onName);
        }
        if (!StringUtil.areEqual(this.offName, null)) {
            this.offIndex = parseInt(this.offName);
        }
        // A blank stateName leaves on as set by taps, while a non-blank one replaces it on every
        // update.
        if (!StringUtil.isBlank(this.stateName)) {
            this.on = parseBoolean(this.stateName);
        }
        super.update();
    }
}
