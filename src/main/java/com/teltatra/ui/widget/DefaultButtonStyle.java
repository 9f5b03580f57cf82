/*
 * A Panel whose style name is fixed as DefaultUIButtonStyle. applyStyle runs the enter actions for
 * the gesture's hit id, and runs the exit actions for its remove id only when the gesture reports
 * that id active.
 */
package com.teltatra.ui.widget;

import com.teltatra.pages.gesture.SwipeGesture;

public class DefaultButtonStyle extends Panel {

    public final DefaultButtonStyle initButtonStyle() {
        this.initPanel();

        return this;
    }

    public static DefaultButtonStyle create() {
        return new DefaultButtonStyle().initButtonStyle();
    }

    @Override
    public String getStyleName() {
        return "DefaultUIButtonStyle";
    }

    @Override
    public void applyStyle(SwipeGesture gesture) {
        applyActions(this.onEnterActions, gesture.hitId, gesture);

        if (gesture.isActive(gesture.removeId)) {
            applyActions(this.onExitActions, gesture.removeId, gesture);
        }
    }
}
