/*
 * Scene element that stacks a list of overlay pages over its owner on screen and drives a shared
 * pulsing alpha. Each update advances its sprites, lays out and refreshes the target pages, clears
 * the dirty flag and steps the pulse; renderPrimary then updates the pages that are showing.
 * alpha, alphaStep and lastFrame are static, so every instance shares one pulse that moves at most
 * once per FrameTimer sample.
 */
package com.teltatra.a.view.unit;

import com.teltatra.engine.ConfigValues;
import com.teltatra.engine.SceneElement;
import com.teltatra.engine.SceneRenderer;
import com.teltatra.spriter.GameScreen;
import com.teltatra.hugo.page.Page;
import com.teltatra.hugo.page.TriggerContext;
import com.teltatra.app.util.ItemLists;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.d.envelope.Envelope;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.PageList;
import com.teltatra.unit.Entity;
import com.teltatra.unit.PlacedUnit;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class RangeIndicator extends SceneElement {
    /**
     * resetPulse sets the starting values; pulse then keeps alpha within 190 to 255.
     */
    public static int alpha;
    public static int alphaStep;
    public static int lastFrame;
    /**
     * Set by addTarget and cleared in update after layoutTargets, so pages added since the last
     * update are laid out but not refreshed until the following update.
     */
    public boolean dirty = false;
    public Envelope sprites = Envelope.create();
    public float scale = 0.0f;
    public PageList pending = PageList.create();
    public PageList targets = PageList.create();

    public static void resetPulse() {
        lastFrame = -1;
        alpha = 255;
        alphaStep = 2;
    }

    public final void setScale(float newScale) {
        this.scale = newScale;
    }

    public final float getScale() {
        return this.scale;
    }

    public void onEnter() {
    }

    public void onExit() {
    }

    public final RangeIndicator setup(Entity owner, SceneRenderer environment) {
        super.init(owner, environment);
        return this;
    }

    @Override // com.teltatra.engine.SceneElement
    public void update(float dt) {
        this.sprites.advance(dt);
        layoutTargets(true);
        this.dirty = false;
        pulse();
        super.update(dt);
    }

    public void onSizeChanged(int width, int height) {
    }

    @Override // com.teltatra.engine.SceneElement
    public void render() {
        super.render();
    }

    @Override // com.teltatra.engine.SceneElement
    public void renderSecondary() {
        super.renderSecondary();
    }

    /**
     * Walks targets from last to first and updates only pages reporting isShowing(true).
     */
    public final void updateTargets() {
        int i = this.targets.getSize();
        while (true) {
            i--;
            if (i >= 0) {
                Page overlay = getTargetAt(i);
                if (overlay.isShowing(true)) {
                    overlay.update();
                }
            } else {
                return;
            }
        }
    }

    @Override // com.teltatra.engine.SceneElement
    public void renderPrimary() {
        super.renderPrimary();
        updateTargets();
    }

    public final float getAlphaFactor() {
        HudScreen.getInstance().getState();
        // Returns 1 unless this element is selected together with at least one other; then it
        // follows the shared pulse, e.g. alpha 204 gives 0.8.
        if (!isSelected() || getEngine().selection.getSize() <= 1) {
            return 1.0f;
        }
        return alpha / 255.0f;
    }

    public final void layoutTargets(boolean isPrimary) {
        // Starting gap, e.g. zoom 2 and scale 10 give 20; each placed page adds its marginTop, so
        // pages laid out later sit further from getTop().
        float offset = getEngine().camera.zoom * getScale();
        int i = this.targets.getSize();
        while (true) {
            i--;
            if (i >= 0) {
                Page overlay = getTargetAt(i);
                if (overlay.isShowing(true) && overlay.isActiveChain(false)) {
                    TriggerContext overlayContent = overlay.getPageContent();
                    float w = overlayContent.view.contentWidth;
                    float h = overlayContent.view.contentHeight;
                    // Config sizes replace the measured view size only when both width and height
                    // texts are non-empty. They are scaled by ConfigValues.uiScale and the
                    // camera zoom.
                    if (!StringUtils.areEqual(overlayContent.config.widthSpec, "") && !StringUtils.areEqual(overlayContent.config.heightSpec, "")) {
                        w = StringUtil.parseFloat(overlayContent.config.widthSpec) * ConfigValues.uiScale * getEngine().camera.zoom;
                        h = StringUtil.parseFloat(overlayContent.config.heightSpec) * ConfigValues.uiScale * getEngine().camera.zoom;
                    }
                    // Centres the page horizontally on the element and subtracts both its height
                    // and the gap from getTop(): a 100x40 page with offset 20 goes to x = screenX
                    // - 50, y = top - 60.
                    overlayContent.update(w, h, 1, 1, getScreenX() - (w / 2.0f), (getTop() - h) - offset, false);
                    offset += overlayContent.view.marginTop;
                }
            } else {
                // The refresh pass runs only when the HUD has not consumed input and no target was
                // added since the last update.
                if (!GameScreen.getInstance().hud.isInputConsumed()) {
                    if (!this.dirty) {
                        // Refreshes a copy held in pending; isPrimary stays true only until a page
                        // reports inputConsumed, and every later page is then refreshed as
                        // non-primary.
                        ItemLists.copyAll(this.targets, this.pending);
                        for (int i2 = 0; i2 < this.pending.getSize(); i2++) {
                            this.pending.get(i2).refreshPage(isPrimary);
                            if (this.pending.get(i2).inputConsumed) {
                                isPrimary = false;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    public void pulse() {
        // Steps once per new FrameTimer.sampleCount. On overshoot the step flips and is applied
        // again, so 255 + 2 = 257 becomes 255 with step -2, and 188 returns to 190 with step +2.
        if (lastFrame != FrameTimer.sampleCount) {
            alpha += alphaStep;
            if (alpha > 255) {
                alphaStep = -alphaStep;
                alpha += alphaStep;
            } else if (alpha < 190) {
                alphaStep = -alphaStep;
                alpha += alphaStep;
            }
            lastFrame = FrameTimer.sampleCount;
        }
    }

    public final PlacedUnit getOwner() {
        // frame must be a PlacedUnit or the cast throws.
        return (PlacedUnit) this.frame;
    }

    public final Page addTarget(Page target) {
        this.dirty = true;
        this.targets.add(target);
        return target;
    }

    public final Page removeTarget(Page target) {
        int index;
        // Returns null when the page is absent; dirty is left unchanged.
        if (this.targets == null || (index = this.targets.indexOf(target, 0)) == -1) {
            return null;
        }
        this.targets.removeAt(index);
        return target;
    }

    public final Page findTarget(int overlayId) {
        for (int i = 0; i < this.targets.getSize(); i++) {
            // The first match by pageId wins when ids repeat.
            if (this.targets.get(i).pageId == overlayId) {
                return this.targets.get(i);
            }
        }
        return null;
    }

    public final Page getTargetAt(int index) {
        return this.targets.get(index);
    }

    public final int getTargetCount() {
        return this.targets.getSize();
    }

    // Measures this element's offset from the screen centre, then drags the camera so the element ends up centred.
    public final void centerSprite() {
        float tempX = getEngine().camera.getX();
        float tempY = getEngine().camera.getY();
        // Temporarily places the camera at half of DeviceInfo.deviceCount and sdkVersion so the
        // screen position is measured against that centre; e.g. centre 400 and screenX 500 give dx
        // 100 and targetX 300.
        getEngine().camera.setX(DeviceInfo.deviceCount >> 1);
        getEngine().camera.setY(DeviceInfo.sdkVersion >> 1);
        float dx = getScreenX() - getEngine().camera.getX();
        float dy = getScreenY() - getEngine().camera.getY();
        float targetX = getEngine().camera.getX() - dx;
        float targetY = getEngine().camera.getY() - dy;
        // Restores the real camera position, so only the drag target set below moves the camera.
        getEngine().camera.setX(tempX);
        getEngine().camera.setY(tempY);
        ((CameraFollower) getEngine().camera).setDragTarget(targetX, targetY);
    }
}
