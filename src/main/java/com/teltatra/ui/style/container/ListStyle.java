/*
 * Draws a translucent fill over a widget's content box as a container style, registered under the
 * key returned by getKey; create builds and initializes an instance in one call.
 */
package com.teltatra.ui.style.container;

import com.teltatra.layout.Component;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.Screen;

public class ListStyle extends Component
{

    public static ListStyle create()
    {
        return new ListStyle().init();
    }

    public final ListStyle init()
    {
        this.self();
        return this;
    }

    @Override
    public void apply(Widget widget)
    {
        // The previous alpha is saved and restored afterwards, so later drawing is not left at
        // 0.15.
        float savedAlpha = Screen.getAlpha();
        Screen.setColor(0);
        Screen.setAlpha(0.15f);
        Screen.fillRect(widget.getAbsoluteX(), widget.getAbsoluteY(), widget.contentWidth, widget.contentHeight);
        Screen.setAlpha(savedAlpha);
    }

    @Override
    public String getKey()
    {
        return "ListStyle";
    }
} // END class ListStyle
