/*
 * Base for templates that build widgets. createComponent asks the subclass for a fresh widget
 * through newInstance, attaches the given context with addStyle, and then lets copyTo move the
 * template's settings onto it.
 */
package com.teltatra.ui.widget;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.collections.BaseMessage;

public abstract class ComponentTemplate extends BaseMessage {

    public final ComponentTemplate initComponentTemplate() {
        this.resetBase();

        return this;
    }

    public static Widget createComponent(com.teltatra.layout.Widget context, ComponentTemplate spec) {
        Widget widget = spec.newInstance();

        widget.addStyle(context);
        spec.copyTo(widget, spec);

        return widget;
    }

    public abstract Widget newInstance();

    public abstract void copyTo(Widget instance, ComponentTemplate spec);
}
