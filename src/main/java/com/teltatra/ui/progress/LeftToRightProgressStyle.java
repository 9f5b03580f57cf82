/*
 * Progress style whose fill grows from the left edge. It is drawn as a horizontal nine-patch
 * through ProgressRenderer with the inherited colors array.
 */
package com.teltatra.ui.progress;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.app.game.ui.style.PopupStyle;

public class LeftToRightProgressStyle
        extends PopupStyle
{
    /**
     * Arguments pass straight to PopupStyle.initialize; create() builds and configures the style
     * in one step.
     */
    public final LeftToRightProgressStyle configure(String backgroundSprite, int color0, int color1, int color2) { super.initialize(backgroundSprite, color0, color1, color2);return this; }

    public static LeftToRightProgressStyle create(String backgroundSprite, int color0, int color1, int color2) { return new LeftToRightProgressStyle().configure(backgroundSprite, color0, color1, color2); }

    @Override
    public void apply(Widget self) {
        if (self.isForcedHidden()) return;

        ProgressRenderer.drawProgress(colors, self, false);
    }


}
