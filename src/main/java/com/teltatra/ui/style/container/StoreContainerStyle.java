/*
 * Paints a widget's content box as a solid rectangle in a fixed colour, as a container style
 * identified by its key.
 */
package com.teltatra.ui.style.container;

import com.teltatra.layout.Component;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.Screen;

public class StoreContainerStyle extends Component
{

    public static StoreContainerStyle create()
    {
        return new StoreContainerStyle().init();
    }

    public final StoreContainerStyle init()
    {
        this.self();
        return this;
    }

    @Override
    public void apply(Widget widget)
    {
        if (1.0f > 0.f) {
            // No alpha is set before the fill, so the fill uses whatever alpha the screen already
            // holds; afterwards alpha is left at 1.0.
            Screen.setColor(13421772);
            Screen.fillRect(widget.getAbsoluteX(), widget.getAbsoluteY(), widget.contentWidth, widget.contentHeight);
            Screen.setAlpha(1.0f);
        } // END if
    }

    @Override
    public String getKey()
    {
        return "StoreContainerStyle";
    }
} // END class StoreContainerStyle
