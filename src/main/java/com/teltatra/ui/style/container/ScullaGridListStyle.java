/*
 * Fills a widget's content box with a translucent, tinted rectangle as a container style looked up
 * by its key; create returns an initialized instance.
 */
package com.teltatra.ui.style.container;

import com.teltatra.layout.Component;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.Screen;

public class ScullaGridListStyle extends Component
{

    public static ScullaGridListStyle create()
    {
        return new ScullaGridListStyle().init();
    }

    public final ScullaGridListStyle init()
    {
        this.self();
        return this;
    }

    @Override
    public void apply(Widget widget)
    {

        Screen.setColor(0x220000);
        Screen.setAlpha(0.15f);
        Screen.fillRect(widget.getAbsoluteX(), widget.getAbsoluteY(), widget.contentWidth, widget.contentHeight);
        // Alpha is set back to 1.0 rather than to the value in effect before apply, so callers
        // drawing at another alpha get 1.0 afterwards.
        Screen.setAlpha(1.0f);
    }

    @Override
    public String getKey()
    {
        return "ScullaGridListStyle";
    }
} // END class ScullaGridListStyle
