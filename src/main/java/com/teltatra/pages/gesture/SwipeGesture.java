/*
 * Turns touch slots reported by TouchTracker into press, hold and release results for one widget
 * per frame, and decides whether a release counts as a tap. handleTouch computes the widget's
 * touch rectangle, records a SwipePoint on a new press, updates it while held and marks it removed
 * once it drifts more than dpScale from its start. On release it drops removeId if the point
 * drifted or was marked. The result sets the widget's layout type and, when any id is found, goes
 * to applyEvents; points are also registered with PointerTracker, so PointerTracker.start must
 * have run.
 */
package com.teltatra.pages.gesture;

import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.SwipePointArrayList;
import com.teltatra.collections.TouchTracker;
import com.teltatra.layout.WidgetRegistrar;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.MathUtil;

public class SwipeGesture {
    /**
     * Shared by all gestures and overwritten by each handleTouch call.
     */
    public static TouchSample lastSample;
    /**
     * hitId, moveId and removeId hold TouchTracker slot indices, or -1 for none, and are cleared
     * at the start of each handleTouch.
     */
    public int hitId;
    public int removeId;
    public int moveId;
    public int prevMoveId;
    public int edgeId;
    public boolean disabled;
    public boolean consumed;
    public SwipePointArrayList points = SwipePointArrayList.create();

    public final void disable() {
        disabled = true;
    }

    public final void markRemoved(int pointerId) {
        for (int i = 0; i < points.getSize(); i++) {
            SwipePoint point = points.get(i);
            if (point.pointerId == pointerId) {
                point.removed = true;
            }
        }
    }

    public static SwipeGesture obtain() {
        return new SwipeGesture().setup();
    }

    public static void onInit() {
    }

    /**
     * A pointer this gesture does not track counts as active.
     */
    public final boolean isActive(int pointerId) {
        for (int i = 0; i < points.getSize(); i++) {
            SwipePoint point = points.get(i);
            if (point.pointerId == pointerId) {
                return !point.removed;
            }
        }
        return true;
    }

    public final SwipeGesture setup() {
        return this;
    }

    /**
     * Unlike handleTouch, this also clears disabled and consumed; the point list is kept.
     */
    public final void reset() {
        hitId = -1;
        removeId = -1;
        moveId = -1;
        disabled = false;
        consumed = false;
    }

    public final SwipePoint findPoint(int pointerId) {
        for (int i = 0; i < points.getSize(); i++) {
            SwipePoint point = points.get(i);
            if (point.pointerId == pointerId) {
                return point;
            }
        }
        return null;
    }

    public static void handleTouch(SwipeGesture gesture, Widget sprite) {
        // If the method returns early below, a widget left in layout type 3 falls back to 0;
        // otherwise the final branch chooses the type again.
        if (sprite.getLayoutType() == 3) {
            sprite.setLayoutType(0);
        }
        gesture.hitId = -1;
        gesture.removeId = -1;
        gesture.moveId = -1;
        // The ids are cleared before this check so a skipped widget reports no press, hold or
        // release.
        if (gesture.disabled || sprite.isForcedHidden() || sprite.isDisabledState() || sprite.isFocusedOrPressed() || sprite.state != 1) {
            return;
        }
        lastSample = sprite.computeLayout();
        // Zero or negative area skips every touch lookup, leaving all ids at -1.
        if (lastSample.getArea() <= 0.0f) {
            return;
        }
        gesture.hitId = TouchTracker.findPress(lastSample.x, lastSample.y, lastSample.width, lastSample.height);
        if (gesture.hitId != -1) {
            // An existing point for the same pointer key is replaced, so its start position
            // restarts at the new press.
            SwipePoint existingPoint = gesture.findPoint(TouchTracker.getSlotKey(gesture.hitId));
            if (existingPoint != null) {
                gesture.points.remove(existingPoint);
            }
            SwipePoint newPoint = SwipePoint.create(TouchTracker.getSlotKey(gesture.hitId), TouchTracker.getSlotX(gesture.hitId), TouchTracker.getSlotY(gesture.hitId));
            gesture.points.add(newPoint);
            // PointerTracker.addPoint ignores the point if its pointer ID is already tracked
            // there.
            PointerTracker.addPoint(newPoint);
        }
        gesture.prevMoveId = gesture.moveId;
        gesture.moveId = TouchTracker.findHold(lastSample.x, lastSample.y, lastSample.width, lastSample.height);
        if (gesture.moveId != -1) {
            SwipePoint point = gesture.findPoint(TouchTracker.getSlotKey(gesture.moveId));
            if (point != null) {
                point.x = TouchTracker.getSlotX(gesture.moveId);
                point.y = TouchTracker.getSlotY(gesture.moveId);
                // With dpScale 2 the squared limit is 4, so a move of (1,2), squared distance 5,
                // already cancels the tap.
                float deltaX = MathUtil.absFloat(point.startX - point.x);
                float deltaY = MathUtil.absFloat(point.startY - point.y);
                // Moved farther than the threshold: the point no longer counts as a tap
                if (deltaX * deltaX + deltaY * deltaY > WidgetRegistrar.dpScale() * WidgetRegistrar.dpScale()) {
                    gesture.markRemoved(point.pointerId);
                }
            }
        }
        gesture.edgeId = TouchTracker.findHold(0.0f, 0.0f, DeviceInfo.deviceCount, DeviceInfo.sdkVersion);
        if (gesture.moveId == -1 && gesture.prevMoveId != -1) {
            gesture.findPoint(TouchTracker.getSlotKey(gesture.moveId));
        }
        gesture.removeId = TouchTracker.findRelease(lastSample.x, lastSample.y, lastSample.width, lastSample.height);
        if (gesture.removeId != -1) {
            SwipePoint existingPoint = gesture.findPoint(TouchTracker.getSlotKey(gesture.removeId));
            if (existingPoint != null) {
                float deltaX = MathUtil.absFloat(existingPoint.startX - TouchTracker.getSlotX(gesture.removeId));
                float deltaY = MathUtil.absFloat(existingPoint.startY - TouchTracker.getSlotY(gesture.removeId));
                // A release keeps removeId only if the pointer ended within dpScale of its press
                // and was never marked removed while held.
                if (deltaX * deltaX + deltaY * deltaY > WidgetRegistrar.dpScale() * WidgetRegistrar.dpScale() || existingPoint.removed) {
                    gesture.removeId = -1;
                }
                // The global entry is removed whether or not the release counts, while this
                // gesture's own point stays in its list.
                PointerTracker.removePoint(existingPoint);
            }
        }
        // Priority when several ids are set: release, then hold, then press.
        if (gesture.removeId != -1) {
            sprite.setLayoutType(3);
        } else if (gesture.moveId != -1) {
            sprite.setLayoutType(2);
        } else if (gesture.hitId != -1) {
            sprite.setLayoutType(1);
        } else {
            sprite.setLayoutType(0);
        }
        if (gesture.hitId != -1 || gesture.removeId != -1 || gesture.moveId != -1) {
            // consumed is only ever set here; reset clears it.
            if (sprite.isEnabled()) {
                gesture.consumed = true;
            }
            sprite.applyEvents(gesture);
        }
    }
}
