/*
 * Tracks up to 10 touches by key from frame to frame. It reads raw slots from the
 * collections-level TouchTracker and keeps, for each key, the current and previous point and
 * state, the press point and a squared drag distance. Call initialize, then reset to fill the 10
 * entries, then update every frame before querying. States are 0 none, 1 hover, 2 pressed, 3 held
 * and 4 released. Keys in states 2 to 4 are listed in activeTouches, and most getters take an
 * index into that list rather than a key. checkForSafeInput combines the drag distance with the
 * touch peak to judge single-touch input.
 */
package com.teltatra.app.util;

import com.teltatra.engine.ConfigValues;
import com.teltatra.engine.Rect;
import com.teltatra.engine.Vec22;
import com.teltatra.collections.FloatList;
import com.teltatra.collections.IntArrayList;
import com.teltatra.collections.Logger;
import com.teltatra.collections.Vec22List;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class TouchTracker {
    /**
     * The highest active touch count since the count last fell to zero. Pressing two fingers and
     * lifting one leaves it at 2 until both are up.
     */
    public static int maxTouches = 0;

    /**
     * Where each key went down. It is set on the frame the key's state is 2 and cleared when the
     * state goes to 0.
     */
    public static Vec22List pressPoints;
    public static IntArrayList previousStates;
    /**
     * Updated while any key is in state 0 or 1: it takes raw slot 0's coordinates when key 0 is
     * hovering, and -1,-1 otherwise.
     */
    public static Vec22 pointer;

    /**
     * Keys of touches in states 2, 3 and 4, in ascending key order; update rebuilds the list every
     * frame.
     */
    public static IntArrayList activeTouches;

    public static boolean debugLog;

    public static Vec22List previousPoints;
    public static Vec22List currentPoints;
    public static IntArrayList currentStates;
    /**
     * Squared path length dragged since the press, one entry per key, reset to 0 while the key is
     * in state 0 or 1.
     */
    public static FloatList distances;

    public static void initialize() {
        pressPoints = Vec22List.create();
        previousPoints = Vec22List.create();
        currentPoints = Vec22List.create();
        currentStates = IntArrayList.create();
        previousStates = IntArrayList.create();
        activeTouches = IntArrayList.create();
        distances = FloatList.create();
        debugLog = false;
    }

    public static void reset() {
        // Appends the 10 per-key entries to the lists made by initialize, so it must run after
        // initialize and before update. Points start null and states start at 0.
        maxTouches = 0;
        for (int i = 0; i < 10; i++) {
            pressPoints.add(null);
            previousPoints.add(null);
            currentPoints.add(null);
            previousStates.add(0);
            currentStates.add(0);
            activeTouches.add(0);
            distances.add(0.0f);
        }
        pointer = Vec22.of(-1.0f, -1.0f);
    }

    public static void update() {
        int i = 0;
        activeTouches.clear();
        for (int i2 = 0; i2 < 10; i2++) {
            // This frame's values become the previous ones before the new slot data is read.
            previousPoints.set(currentPoints.get(i2), i2);
            previousStates.put(currentStates.get(i2), i2);
            int slot = findSlot(i2);
            // A key with no raw slot counts as state 0 with no point. Otherwise its state and a
            // new Vec22 of its coordinates come from the slot.
            if (slot != -1) {
                currentStates.put(com.teltatra.collections.TouchTracker.getSlotState(slot), i2);
                currentPoints.set(Vec22.of(com.teltatra.collections.TouchTracker.getSlotX(slot), com.teltatra.collections.TouchTracker.getSlotY(slot)), i2);
            } else {
                currentStates.put(0, i2);
                currentPoints.set(null, i2);
            }
            // A key at state 0 loses its press and previous points, so its next press starts
            // fresh.
            if (currentStates.get(i2) == 0) {
                pressPoints.set(null, i2);
                previousPoints.set(null, i2);
            }

            // Idle and hovering keys have no drag distance. The pointer reads raw slot 0, which
            // need not be the slot found for key 0.
            if (currentStates.get(i2) == 0 || currentStates.get(i2) == 1) {
                distances.set(0.0f, i2);
                if (currentStates.get(0) == 1) {
                    pointer.x = com.teltatra.collections.TouchTracker.getSlotX(0);
                    pointer.y = com.teltatra.collections.TouchTracker.getSlotY(0);
                } else {
                    pointer.x = -1.0f;
                    pointer.y = -1.0f;
                }
            }
            if (isActiveState(currentStates.get(i2))) {
                activeTouches.add(i2);
            }
        }

        if (getActiveCount() == 0) {
            maxTouches = 0;
        } else {
            maxTouches = MathUtil.maxInt(getActiveCount(), maxTouches);
        }
        for (int i2 = 0; i2 < 10; i2++) {
            if (previousStates.get(i2) == currentStates.get(i2)) {
                continue;
            } else {
                // For state 0 the position is left out of the log line, since that key's point is
                // null.
                if (debugLog) {
                    Logger.logInfo(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat("Touch {", NumberFormat.fromInt(i2)), "} "), TouchStateNames.getStateName(previousStates.get(i2))), " -> "), TouchStateNames.getStateName(currentStates.get(i2))), currentStates.get(i2) == 0 ? "" : StringUtils.concat(StringUtils.concat(StringUtils.concat(" @ ", StringUtil.formatFloat(currentPoints.get(i2).x)), ","), StringUtil.formatFloat(currentPoints.get(i2).y))), null);
                }
                // Whether the state transition is an expected one; the result is not used.
                boolean expectedTransition = false;
                switch (previousStates.get(i2)) {
                    case 0:
                        if (currentStates.get(i2) == 2 || currentStates.get(i2) == 1) {
                            expectedTransition = true;
                        } else {
                            expectedTransition = false;
                        }
                        break;
                    case 1:
                        if (currentStates.get(i2) == 0 || currentStates.get(i2) == 2) {
                            expectedTransition = true;
                        } else {
                            expectedTransition = false;
                        }
                        break;
                    case 2:
                        if (currentStates.get(i2) == 4 || currentStates.get(i2) == 3) {
                            expectedTransition = true;
                        } else {
                            expectedTransition = false;
                        }
                        break;
                    case 3:
                        if (currentStates.get(i2) == 4) {
                            expectedTransition = true;
                        } else {
                            expectedTransition = false;
                        }
                        break;
                    case 4:
                        if (currentStates.get(i2) == 0 || currentStates.get(i2) == 2 || currentStates.get(i2) == 1) {
                            expectedTransition = true;
                        } else {
                            expectedTransition = false;
                        }
                        break;
                }
            }
        }

        // This pass runs after all states are final. On a fresh press (state 2) it copies the
        // current point into the press and previous points and zeroes the distance, so getDelta
        // returns zero on that frame.
        while (i < 10) {
            if (findSlot(i) > -1) {
                switch (currentStates.get(i)) {
                    case 2:
                        pressPoints.set(Vec22.copyOf(currentPoints.get(i)), i);
                        previousPoints.set(Vec22.copyOf(currentPoints.get(i)), i);
                        distances.set(0.0f, i);
                        break;
                    case 3:
                    case 4:
                        // Distance is kept squared: the path so far plus this step's length,
                        // squared, so two steps of 3 give 36, as one step of 6 does.
                        Vec22 step = Vec22.copyOf(currentPoints.get(i));
                        // With no previous point the step counts as zero, so the distance stays as
                        // it was.
                        if (previousPoints.get(i) != null) {
                            step.subtractInPlace(previousPoints.get(i));
                        } else {
                            step = Vec22.of(0.0F, 0.0F);
                        }
                        float length = MathUtil.sqrtFloat(distances.get(i)) + step.length();
                        distances.set(length * length, i);
                        break;
                }
            }
            i++;
        }
    }

    /**
     * State of a key bit (4 is the back key) in the touch state numbers: 2 pressed this frame,
     * 3 held, 4 released this frame, otherwise 0.
     */
    public static int checkDragged(int keyMask) {
        // With keyMask 4 set in previousA but not in currentA, the result is 4, the released
        // state.
        boolean down = (com.teltatra.collections.DualInputState.currentA & keyMask) != 0;
        boolean wasDown = (com.teltatra.collections.DualInputState.previousA & keyMask) != 0;
        if (down) {
            return wasDown ? 3 : 2;
        }
        return wasDown ? 4 : 0;
    }

    public static int getActiveCount() {
        return activeTouches.getSize();
    }

    /**
     * activeIndex indexes activeTouches, not a touch key.
     */
    public static Vec22 getDelta(int activeIndex) {
        // The movement since the previous frame. It is zero on the press frame, because update
        // copies the current point into the previous one.
        int key = activeTouches.get(activeIndex);
        Vec22 delta = Vec22.copyOf(currentPoints.get(key));
        delta.subtractInPlace(previousPoints.get(key));
        return delta;
    }

    /**
     * With skipHovering true, hovering touches are left out. Touches in state 0 are always left out.
     */
    public static IntArrayList findTouches(int x, int y, int width, int height, boolean skipHovering) {
        return findTouchesIn(Rect.of(x, y, width, height), skipHovering);
    }

    /**
     * Returns touch keys, not activeTouches indices; the rectangle test runs on a copy of each
     * point.
     */
    public static IntArrayList findTouchesIn(Rect rect, boolean skipHovering) {
        IntArrayList touches = IntArrayList.create();
        for (int i = 0; i < 10; i++) {
            int slot = findSlot(i);
            if (slot != -1 && !(currentStates.get(i) == 0 || (skipHovering && currentStates.get(i) == 1))) {
                if (rect.containsPoint(Vec22.copyOf(currentPoints.get(i)))) {
                    touches.add(i);
                }
            }
        }
        return touches;
    }

    public static int getState(int activeIndex) {
        return currentStates.get(activeTouches.get(activeIndex));
    }

    public static Vec22 getCurrentPoint(int activeIndex) {
        // Unlike the other index getters, an index past the end returns Vec22.zero().
        return activeIndex >= activeTouches.getSize() ? Vec22.zero() : Vec22.copyOf(currentPoints.get(activeTouches.get(activeIndex)));
    }

    /**
     * Where the touch at activeTouches index activeIndex went down.
     */
    public static Vec22 getPressPoint(int activeIndex) {
        return Vec22.copyOf(pressPoints.get(activeTouches.get(activeIndex)));
    }

    public static Vec22 getPreviousPoint(int activeIndex) {
        return Vec22.copyOf(previousPoints.get(activeTouches.get(activeIndex)));
    }

    /**
     * Both deltas take touch keys and return the vector from touch fromKey to touch toKey.
     */
    public static Vec22 getPreviousDelta(int fromKey, int toKey) {
        Vec22 delta = Vec22.copyOf(previousPoints.get(toKey));
        delta.subtractInPlace(previousPoints.get(fromKey));
        return delta;
    }

    public static Vec22 getCurrentDelta(int fromKey, int toKey) {
        Vec22 delta = Vec22.copyOf(currentPoints.get(toKey));
        delta.subtractInPlace(currentPoints.get(fromKey));
        return delta;
    }

    public static float getPinchDistanceChange() {
        // Works only for exactly two active touches that were both active last frame, and returns
        // 0 otherwise. Fingers 100 apart last frame and 120 apart now give +20; moving them closer
        // gives a negative value.
        if (getActiveCount() != 2) {
            return 0.0f;
        }
        int firstKey = activeTouches.get(0);
        int secondKey = activeTouches.get(1);
        if (!isActiveState(previousStates.get(firstKey)) || !isActiveState(previousStates.get(secondKey))) {
            return 0.0f;
        }
        return getCurrentDelta(firstKey, secondKey).length() - getPreviousDelta(firstKey, secondKey).length();
    }

    public static boolean isActiveState(int state) {
        // True for 2, 3 and 4, and for any other value besides 0 and 1.
        return (state == 1 || state == 0) ? false : true;
    }

    public static String describeStates() {
        String description = "";
        // The label in braces is the activeTouches index, not the touch key.
        for (int i = 0; i < getActiveCount(); i++) {
            if (getState(i) != 0) {
                description = StringUtils.concat(description, StringUtils.concat(StringUtils.concat(StringUtils.concat("{", NumberFormat.fromInt(i)), "} "), TouchStateNames.getStateName(getState(i))));
            }
        }
        return description;
    }

    public static int findSlot(int key) {
        // Searches the raw slots in order and returns -1 when the key has no slot.
        for (int i2 = 0; i2 < com.teltatra.collections.TouchTracker.activeCount; i2++) {
            if (com.teltatra.collections.TouchTracker.getSlotKey(i2) == key) {
                return i2;
            }
        }
        return -1;
    }

    /**
     * With uiScale 2 the threshold is 100.
     */
    public static int checkForSafeInputDefault(int state) {
        // The threshold is 50 scaled by ConfigValues.uiScale.
        return checkForSafeInput(state, 50.0f * ConfigValues.uiScale);
    }

    // Returns 0 when there is no single touch in the given state, 1 when a held or
    // released touch was dragged at least the given distance, and 2 otherwise.
    public static int checkForSafeInput(int state, float minDistance) {
        // Having had two or more touches at once since all were last up rules the input out, even
        // if only one finger is left now.
        if (maxTouches > 1 || getActiveCount() != 1) {
            return 0;
        }
        int key = activeTouches.get(0);
        if (currentStates.get(key) != state) {
            return 0;
        }
        if (state == 3 || state == 4) {
            Logger.logInfo(StringUtils.concat(StringUtils.concat(StringUtils.concat("Touch.CheckForSafeInput: Dragged dist:", StringUtil.formatFloat(MathUtil.sqrtFloat(distances.get(key)))), " / "), StringUtil.formatFloat(minDistance)), null);
            // Both sides are squared. With minDistance 50 the bar is 2500, so a 40-unit drag
            // (1600) returns 2 and a 60-unit drag (3600) returns 1.
            return distances.get(key) < minDistance * minDistance ? 2 : 1;
        } else {
            // A single pressed touch (state 2) returns 2; a hovering key never gets here, since it
            // is not in activeTouches.
            return 2;
        }
    }
}
