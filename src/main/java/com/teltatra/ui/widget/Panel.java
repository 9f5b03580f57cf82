package com.teltatra.ui.widget;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.pages.gesture.SwipeGesture;

/**
 * Touchable container whose first child is its content. Touches on the panel itself go through
 * handleEvent and applyStyle, which subclasses override.
 */
public class Panel extends Container {

    public Widget content;

    public static Panel create() {
        return new Panel().initPanel();
    }

    public final Panel initPanel() {
        this.initContainer();
        this.content = null;

        return this;
    }

    public final Panel resetPanel() {
        return this.initPanel();
    }

    @Override
    public void addChild(Widget widget) {
        super.addChild(widget);

        if (this.content == null) {
            this.content = widget;
        }
    }

    @Override
    public void applyEvents(SwipeGesture gesture) {
        this.handleEvent(gesture);
    }

    public void handleEvent(SwipeGesture gesture) {
        this.applyStyle(gesture);
    }

    /**
     * Runs the enter and exit actions for the gesture.
     */
    public void applyStyle(SwipeGesture gesture) {
        super.applyEvents(gesture);
    }
}
