/*
 * Progress style whose fill is anchored to the right edge and grows leftward. It is drawn by
 * ProgressRenderer with rtl set and the inherited colors array.
 */
package com.teltatra.ui.progress;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.app.game.ui.style.PopupStyle;

public class RightToLeftProgressStyle
    extends PopupStyle
{
    /**
     * Arguments pass straight to PopupStyle.initialize; create() builds and configures the style
     * in one step.
     */
    public final RightToLeftProgressStyle configure(String backgroundSprite, int color0, int color1, int color2) { super.initialize(backgroundSprite, color0, color1, color2);return this; }

    public static RightToLeftProgressStyle create(String backgroundSprite, int color0, int color1, int color2) { return new RightToLeftProgressStyle().configure(backgroundSprite, color0, color1, color2); }

    @Override
    public void apply(Widget self) {
        if (self.isForcedHidden()) return;
        ProgressRenderer.drawProgress(this.colors, self, true);
    }


}
