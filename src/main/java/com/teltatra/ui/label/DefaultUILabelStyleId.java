/*
 * Label style that draws its widget through LabelRenderer.draw with readIdFromText set. The
 * widget's raw text is parsed as an integer string-table id, and the looked-up string is drawn
 * instead.
 */
package com.teltatra.ui.label;

import com.teltatra.layout.Component;
import com.teltatra.ui.widget.UILabelStyle;
import com.teltatra.engine.ui.widget.Widget;

public class DefaultUILabelStyleId
    extends Component
{
    public final DefaultUILabelStyleId init() { self();return this; }

    public static DefaultUILabelStyleId create() { return new DefaultUILabelStyleId().init(); }

    @Override
    public void apply(Widget self) {
        LabelRenderer.draw((UILabelStyle) self, true);
    }


    @Override
    public String getKey() {
        return "DefaultUILabelStyleId";
    }
}
