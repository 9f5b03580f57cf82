/*
 * Label style that draws its widget through LabelRenderer.draw with readIdFromText off. The
 * widget's text is the display string (expanded when not localized), not a string-table id.
 */
package com.teltatra.ui.label;

import com.teltatra.layout.Component;
import com.teltatra.ui.widget.UILabelStyle;
import com.teltatra.engine.ui.widget.Widget;

public class DefaultUILabelStyle
        extends Component
{
    public final DefaultUILabelStyle init() { self();return this; }

    public static DefaultUILabelStyle create() { return new DefaultUILabelStyle().init(); }

    @Override
    public void apply(Widget self) {
        LabelRenderer.draw((UILabelStyle)self, false);
    }


    @Override
    public String getKey() {
        return "DefaultUILabelStyle";
    }
}
