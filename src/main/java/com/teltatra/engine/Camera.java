/*
 * Holds the view over a board: its position, zoom, screen shake and the touch handling that pans
 * it with momentum and zooms it by pinching. update(dt) runs each frame: it rolls new shake
 * offsets, lets updateTouch apply pinch, drag sampling, release, inertia, spring-back, friction
 * and any pending zoom step, then rebuilds the bounds and clamps the position. reset must run
 * before update, because position and both bounds are null until then. A single touch on the board
 * is reported to the HudScreen's BattleScene once when it is pressed and once when it is released.
 */
package com.teltatra.engine;

import com.teltatra.app.util.TouchTracker;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.counter.Counter;
import com.teltatra.engine.motion.MotionSource;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;

public class Camera implements MotionSource {
    public Vec22 center = Vec22.zero();
    public boolean dragging;
    public boolean enabled;
    public boolean inputLocked;
    /**
     * Lower limit for zoom. updateMinZoom replaces this starting value with the screen-to-view
     * ratio along the shorter screen side.
     */
    public float minZoom = 0.252F;
    /**
     * Unshaken view point. update keeps it between lowerBound and upperBound on each axis.
     */
    public Vec22 position;
    /**
     * Ring buffer of the last four drag velocities in units per second. It is set to null when a
     * new single touch begins, and its entries are averaged into velocity on release.
     */
    public Vec22[] samples;
    /**
     * Intensity lost per second of frame time. It is zeroed together with the intensity when the
     * shake ends.
     */
    public float shakeDecay = 0.0f;
    public float shakeIntensity = 0.0f;
    public float shakeOffsetX = 0.0f;
    public float shakeOffsetY = 0.0f;
    /**
     * Next slot in samples, wrapping from 3 back to 0.
     */
    public int sampleIndex;
    /**
     * True while one finger is down on the board, so touchStarted fires once per touch and
     * touchEnded only follows such a touch.
     */
    public boolean wasSingleTouch;

    public int viewHeight;
    public int viewWidth;
    public float zoom;
    /**
     * Handled at the end of the next updateTouch that runs enabled and unlocked, then cleared.
     */
    public boolean zoomResetPending;
    /**
     * Pan speed in units per second. It is null until the first drag, and while dragging it equals
     * the latest sample.
     */
    public Vec22 velocity;
    /**
     * Per-axis maximum (upperBound) and minimum (lowerBound) for position, both rebuilt by
     * updateBounds.
     */
    public Vec22 upperBound;
    public Vec22 lowerBound;

    @Override
    public float getZoom() {
        return this.zoom;
    }

    public final void requestZoomReset() {
        this.zoomResetPending = true;
    }

    public final void updateMinZoom() {
        // Both ratios use float division, so viewWidth and viewHeight must be nonzero (set through
        // setViewport), and the ratio along the shorter screen side wins. Example: a 1080x1920
        // screen with a 4000x3000 view gives heightZoom 0.64 and widthZoom 0.27, so minZoom
        // becomes 0.64.
        float heightZoom = (float) Renderer.screenHeight / this.viewHeight;
        float widthZoom = (float) Renderer.screenWidth / this.viewWidth;
        if (Renderer.screenWidth < Renderer.screenHeight) {
            this.minZoom = heightZoom;
        } else {
            this.minZoom = widthZoom;
        }
    }

    public final Camera reset() {
        // Centres the view on the display, halving width and height by a shift, sets zoom to 0.75
        // and fresh zero bounds, and returns this for chaining.
        this.position = Vec22.of(Renderer.screenWidth >> 1, Renderer.screenHeight >> 1);
        this.sampleIndex = 0;
        this.enabled = true;
        this.zoom = 0.75f;
        this.inputLocked = false;
        this.upperBound = Vec22.zero();
        this.lowerBound = Vec22.zero();
        return this;
    }

    /**
     * upperBound is half the scaled view. lowerBound is the display size minus half the scaled
     * view. ConfigValues.uiScale cancels out except for the int truncation and must be nonzero.
     * Example: viewWidth 4000, zoom 0.5, display 1080 gives upper 1000 and lower 80. When the
     * scaled view is smaller than the display, lower exceeds upper.
     */
    public final void updateBounds() {
        float halfViewWidth = this.viewWidth / ConfigValues.uiScale * 0.5f;
        float halfViewHeight = this.viewHeight / ConfigValues.uiScale * 0.5f;
        int upperX = (int) (halfViewWidth * this.zoom * ConfigValues.uiScale);
        int upperY = (int) (halfViewHeight * this.zoom * ConfigValues.uiScale);
        float displayWidth = Renderer.screenWidth - this.viewWidth * this.zoom + this.viewWidth * 1.0f / 2.0f * this.zoom;
        float displayHeight = Renderer.screenHeight - this.viewHeight * this.zoom + this.viewHeight * 1.0f / 2.0f * this.zoom;
        this.lowerBound.x = displayWidth;
        this.lowerBound.y = displayHeight;
        this.upperBound.x = upperX;
        this.upperBound.y = upperY;
    }

    /**
     * Recomputes the minimum zoom and the bounds for the current display size.
     */
    public final void refresh() {
        updateMinZoom();
        updateBounds();
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final Vec22 getCenter() {
        // The same center instance is reused, so a caller that keeps the result sees it change on
        // the next call.
        this.center.assignXY(getX(), getY());
        return this.center;
    }

    public void update(float dt) {
        // Position before touch handling. It is restored below when zoom is under 0.26, so panning
        // has no effect that far out.
        float x = this.position.x;
        float y = this.position.y;
        if (this.shakeIntensity > 0.0f) {
            // Each axis gets (random − 0.5) × 44 × intensity. Example: intensity 0.5 with a random
            // value of 0.75 gives an offset of 5.5.
            this.shakeOffsetX = (LaggedFibonacciRandom.nextFloat() - 0.5f) * this.shakeIntensity * 44.0f;
            this.shakeOffsetY = (LaggedFibonacciRandom.nextFloat() - 0.5f) * this.shakeIntensity * 44.0f;
            // Decay is per unit of frame time dt. At zero or below, all shake state is cleared so
            // the next shake starts fresh.
            this.shakeIntensity -= this.shakeDecay * dt;
            // Example: intensity 1, decay 2 and dt 0.1 leave 0.8 after this frame, and five such
            // frames end the shake.
            if (this.shakeIntensity <= 0.0f) {
                this.shakeIntensity = 0.0f;
                this.shakeOffsetX = 0.0f;
                this.shakeOffsetY = 0.0f;
                this.shakeDecay = 0.0f;
            }
        }
        updateTouch(dt);
        // updateTouch may have just changed the zoom, so the bounds are rebuilt from it before
        // clamping.
        updateBounds();
        if (this.zoom < 0.26f) {
            this.position.assignXY(x, y);
        }
        // Upper clamps run before lower ones, so when lowerBound exceeds upperBound (view smaller
        // than the display) the axis always ends at lowerBound. Example with upper 1000 and lower
        // 80: 1200 becomes 1000 and 40 becomes 80.
        if (this.position.x > this.upperBound.x) {
            this.position.x = this.upperBound.x;
        }
        if (this.position.y > this.upperBound.y) {
            this.position.y = this.upperBound.y;
        }
        if (this.position.x < this.lowerBound.x) {
            this.position.x = this.lowerBound.x;
        }
        if (this.position.y < this.lowerBound.y) {
            this.position.y = this.lowerBound.y;
        }
    }

    public final float getX() {
        // Shake only moves the reported point. position itself stays unshaken, so clamping and
        // inertia never see the offsets.
        return this.position.x + this.shakeOffsetX;
    }

    public final float getY() {
        return this.position.y + this.shakeOffsetY;
    }

    public final void updateTouch(float dt) {
        Vec22 touchPoint;
        // A locked camera still reacts while two or more touches are down, which lets a pinch
        // through. A disabled camera ignores all touch.
        if (isEnabled() && (!this.inputLocked || TouchTracker.getActiveCount() >= 2)) {
            // The pinch and drag handling runs only while Counter.previousValue is 0. The release,
            // inertia and zoom-reset steps further down do not depend on it.
            if (Counter.previousValue == 0) {
                if (TouchTracker.getActiveCount() == 2) {
                    // A pinch distance change of a quarter of the display width is one whole zoom
                    // step. Example: on a 1080-wide display a change of 54 adds 0.2.
                    float zoomDelta = TouchTracker.getPinchDistanceChange() / (Renderer.screenWidth * 0.25f);
                    Vec22 firstTouch = TouchTracker.getCurrentPoint(0);
                    Vec22 secondTouch = TouchTracker.getCurrentPoint(1);
                    // Zoom around the midpoint between both touches
                    Vec22 pinchCenter = Vec22.of(
                            firstTouch.x + ((secondTouch.x - firstTouch.x) * 0.5f),
                            (secondTouch.y - firstTouch.y) * 0.5f + firstTouch.y);
                    // Shifting to the pinch midpoint, dividing by the old zoom and multiplying by
                    // the new one keeps the board point under the fingers fixed. Example: position
                    // 500, midpoint 300 and zoom 0.5 to 1.0 give an offset of 200, then 400, then
                    // position 700.
                    this.position.x -= pinchCenter.x;
                    this.position.y -= pinchCenter.y;
                    float unzoomedX = this.position.x / this.zoom;
                    float unzoomedY = this.position.y / this.zoom;
                    this.zoom = zoomDelta + this.zoom;
                    this.zoom = this.zoom > 1.4f ? 1.4f : this.zoom;
                    // minZoom is applied after the 1.4 cap, so it wins if it ever exceeds 1.4.
                    this.zoom = this.zoom < this.minZoom ? this.minZoom : this.zoom;
                    this.position.x = unzoomedX * this.zoom;
                    this.position.y = this.zoom * unzoomedY;
                    this.position.x += pinchCenter.x;
                    this.position.y += pinchCenter.y;
                } else if (TouchTracker.getActiveCount() == 1 && TouchTracker.getState(0) == 3 && !GameScreen.getInstance().hud.isInputConsumed()) {
                    // On the first frame of the touch, leftover momentum and samples are dropped
                    // so a new drag starts from rest.
                    if (!this.wasSingleTouch) {
                        if (this.velocity != null) {
                            this.velocity.x = 0.0f;
                            this.velocity.y = 0.0f;
                        }
                        this.samples = null;
                        HudScreen.getInstance().getState().touchStarted(TouchTracker.getPressPoint(0));
                    }
                    this.wasSingleTouch = true;
                    float fLength = TouchTracker.getDelta(0).length();
                    // A drag starts after more than 5 units of movement in one frame. It also
                    // starts at once when the velocity exists and is exactly zero. A touch begun on
                    // the selected building drags the building (BattleScene.touchEnded), not the board.
                    BattleScene scene = HudScreen.getInstance().getState();
                    if (!this.dragging && (scene.touched == null || scene.touched != scene.getSelected())) {
                        if (fLength > 5.0f) {
                            this.dragging = true;
                        }
                        if (this.velocity != null &&
                                this.velocity.x == 0.0f &&
                                this.velocity.y == 0.0f) {
                            this.dragging = true;
                        }
                    }
                    if (this.dragging) {
                        if (this.samples == null) {
                            // Created on the first dragged frame, so samples stays null for a tap
                            // that never drags.
                            this.samples = new Vec22[4];
                            this.sampleIndex = 0;
                        }
                        if (this.position == null) {
                            this.position = Vec22.of(0.0f, 0.0f);
                        }
                        if (this.velocity == null) {
                            this.velocity = Vec22.of(0.0f, 0.0f);
                        }
                        // Dividing by frame time gives units per second, so dt must be nonzero.
                        // Example: a delta of 10 at dt 0.016 is 625.
                        this.samples[this.sampleIndex] = Vec22.multiply(TouchTracker.getDelta(0),
                                Vec22.of(1.0f / dt, 1.0f / dt));
                        // Adding sample minus velocity makes velocity equal to the newest sample,
                        // so during a drag the camera moves at the finger's speed.
                        this.velocity.add(Vec22.subtract(this.samples[this.sampleIndex], this.velocity));
                        this.sampleIndex++;
                        if (this.sampleIndex >= 4) {
                            this.sampleIndex = 0;
                        }
                    }
                }
            }
            // Release, inertia and the pending zoom step are all skipped while input is locked.
            if (!this.inputLocked) {
                // A release is either no touches left or the first touch in state 4. This also
                // holds on every frame with no touches, not only at the moment of lifting.
                if (TouchTracker.getActiveCount() == 0 ||
                        (TouchTracker.getActiveCount() > 0 && TouchTracker.getState(0) == 4)) {
                    // The drag path writes a sample whenever dragging is set, so sampleCount is at
                    // least 1 here.
                    if (this.dragging) {
                        Vec22 vec226 = Vec22.of(0.0f, 0.0f);
                        int sampleCount = 0;
                        for (int i2 = 0; i2 < this.samples.length; i2++) {
                            if (this.samples[i2] != null) {
                                vec226.add(this.samples[i2]);
                                sampleCount++;
                            }
                        }
                        // Averaging the non-null samples smooths the fling. Example: samples 600
                        // and 400 give a velocity of 500.
                        vec226.multiplyInPlace(Vec22.of(1.0f / sampleCount, 1.0f / sampleCount));
                        this.velocity = vec226;
                    }
                    // A single touch that no page took ends on the board: a tap, or a drag (it moved
                    // more than 5 units, as a drag of the board starts).
                    if (this.wasSingleTouch && !GameScreen.getInstance().hud.isInputConsumed()) {
                        HudScreen.getInstance().getState().touchEnded(TouchTracker.getPressPoint(0), TouchTracker.getCurrentPoint(0),
                                Vec22.subtract(TouchTracker.getCurrentPoint(0), TouchTracker.getPressPoint(0)).length() > 5.0f);
                    }
                    this.wasSingleTouch = false;
                    this.dragging = false;
                }
                if (this.velocity != null) {
                    // Movement is truncated to whole units per frame. Example: velocity 50 at dt
                    // 0.016 gives 0.8, which moves nothing.
                    this.position.x += ((int) (this.velocity.x * dt));
                    this.position.y += ((int) (this.velocity.y * dt));
                    // Spring-back acts only when nothing is dragging or pinching and both bounds
                    // exist.
                    if (!this.dragging && TouchTracker.getActiveCount() < 2 && this.upperBound != null &&
                            this.lowerBound != null) {
                        // Each frame removes overshoot/(300·dt) of the distance and damps the axis
                        // velocity by 10%.
                        float frameMillis = 1000.0f * dt;
                        // When lowerBound exceeds upperBound and the position lies between them,
                        // the axis is pulled toward their midpoint. Otherwise it is pulled back
                        // across whichever bound it crossed. Example at dt 0.016: the divisor is
                        // 4.8, so 48 units of overshoot close by 10.
                        if (this.position.y < this.lowerBound.y && this.position.y > this.upperBound.y) {
                            this.position.y -= (this.position.y - (this.upperBound.y +
                                    MathUtil.abs(this.upperBound.y - this.lowerBound.y) * 1.0f / 2.0f)) /
                                    (frameMillis * 0.3f);
                            this.velocity.y *= 0.9f;
                        } else if (this.position.y < this.lowerBound.y) {
                            this.position.y +=
                                    MathUtil.abs(this.position.y - this.lowerBound.y) / (frameMillis * 0.3f);
                            this.velocity.y *= 0.9f;
                        } else if (this.position.y > this.upperBound.y) {
                            this.position.y -=
                                    MathUtil.abs(this.position.y - this.upperBound.y) / (frameMillis * 0.3f);
                            this.velocity.y *= 0.9f;
                        }
                        if (this.position.x > this.upperBound.x && this.position.x < this.lowerBound.x) {
                            this.position.x -= (this.position.x - (this.upperBound.x +
                                    MathUtil.abs(this.upperBound.x - this.lowerBound.x) * 1.0f / 2.0f)) /
                                    (frameMillis * 0.3f);
                            this.velocity.x *= 0.9f;
                        } else if (this.position.x < this.lowerBound.x) {
                            this.position.x +=
                                    MathUtil.abs(this.position.x - this.lowerBound.x) / (frameMillis * 0.3f);
                            this.velocity.x *= 0.9f;
                        } else if (this.position.x > this.upperBound.x) {
                            this.position.x -=
                                    MathUtil.abs(this.position.x - this.upperBound.x) / (frameMillis * 0.3f);
                            this.velocity.x *= 0.9f;
                        }
                    }
                    // Friction: the velocity direction scaled to length 1000 sets how much each
                    // axis loses, 10 percent of that component per frame whatever the dt, never
                    // crossing zero. Example: velocity (600, 800) becomes (540, 720).
                    touchPoint = Vec22.copyOf(this.velocity);
                    touchPoint.normalize();
                    touchPoint.scale(1000.0f);
                    if (this.velocity.x != 0.0f) {
                        // Dividing the reduced magnitude by the old one gives a factor in [0, 1],
                        // which keeps the sign of the axis.
                        float fMin = MathUtil.max(MathUtil.abs(this.velocity.x) -
                                (0.1f * MathUtil.abs(touchPoint.x)), 0.0f) /
                                MathUtil.abs(this.velocity.x);
                        this.velocity.x = fMin * this.velocity.x;
                    }
                    if (this.velocity.y != 0.0f) {
                        float fMin2 = MathUtil.max(MathUtil.abs(this.velocity.y) -
                                (MathUtil.abs(touchPoint.y) * 0.1f), 0.0f) /
                                MathUtil.abs(this.velocity.y);
                        this.velocity.y = fMin2 * this.velocity.y;
                    }
                }
                if (this.zoomResetPending) {
                    // The pending reset lowers zoom by one pixel's worth through zoomOut. Example:
                    // on a 1080-wide display that is 1/270, about 0.0037.
                    zoomOut(1.0f);
                    this.zoomResetPending = false;
                }
            }
        }
    }

    public static void shake(float intensity, float decay) {
        // Static: it acts only on the camera of the GameScene's secondary layer. A shake weaker
        // than the running one is ignored, and a stronger one replaces both intensity and decay.
        Camera camera = GameScene.getInstance().getSecondaryLayer().camera;
        if (intensity > camera.shakeIntensity) {
            camera.shakeIntensity = intensity;
            camera.shakeDecay = decay;
        }
    }

    public final void setX(float x) {
        // Sets the unshaken position directly. The next update clamps it to the bounds.
        this.position.x = x;
    }

    public final void setY(float y) {
        this.position.y = y;
    }

    /**
     * Here pixels is a distance in pixels: a quarter of the display width equals 1.0 zoom. The
     * result is clamped to [minZoom, 1.4].
     */
    public final void zoomIn(float pixels) {
        updateMinZoom();
        this.zoom += pixels / (Renderer.screenWidth * 0.25f);
        float clampedZoom = this.zoom > 1.4f ? 1.4f : this.zoom;
        this.zoom = clampedZoom;
        this.zoom = this.zoom < this.minZoom ? this.minZoom : this.zoom;
    }

    public final void zoomOut(float pixels) {
        updateMinZoom();
        // Mirror of zoomIn: minZoom is refreshed first, then the result is clamped to [minZoom,
        // 1.4]. Example: 54 pixels on a 1080-wide display take off 0.2.
        this.zoom -= pixels / (Renderer.screenWidth * 0.25f);
        float clampedZoom = this.zoom > 1.4f ? 1.4f : this.zoom;
        this.zoom = clampedZoom;
        this.zoom = this.zoom < this.minZoom ? this.minZoom : this.zoom;
    }

    public final void setViewport(int width, int height) {
        // Only minZoom is refreshed here. The bounds follow on the next update or refresh.
        this.viewHeight = height;
        this.viewWidth = width;
        updateMinZoom();
    }
}
