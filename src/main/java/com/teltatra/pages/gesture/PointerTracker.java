/*
 * Keeps a global list of tracked pointers with at most one entry per pointer ID, plus a widget
 * store and active/paused flags. start must run before addPoint or removePoint because it creates
 * both lists; SwipeGesture adds points on press and removes them on release.
 */
package com.teltatra.pages.gesture;

import com.teltatra.collections.WidgetArrayList;
import com.teltatra.collections.SwipePointArrayList;

public class PointerTracker {
    public static boolean active;
    public static boolean paused;
    public static WidgetArrayList store;
    public static SwipePointArrayList points;

    public static void addPoint(SwipePoint point) {
        for (int i = 0; i < points.getSize(); i++) {
            if (points.get(i).pointerId == point.pointerId) {
                return;
            }
        }
        points.add(point);
    }

    public static void start() {
        active = true;
        paused = false;
        store = WidgetArrayList.create();
        points = SwipePointArrayList.create();
    }

    public static void removePoint(SwipePoint point) {
        for (int i = 0; i < points.getSize(); i++) {
            if (points.get(i).pointerId == point.pointerId) {
                points.removeAt(i);
                // Step back so the element that shifted into slot i is checked too.
                i--;
            }
        }
    }
}
