/*
 * Draws a flat progress bar. One color fills the whole content box as the background. A second
 * rectangle starts from the left edge, its width the widget's percentage of the content width.
 * Screen alpha is reset to 1 afterwards.
 */
package com.teltatra.ui.progress;

import com.teltatra.collections.Logger;
import com.teltatra.layout.Component;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.scene.buildingsprite.ResourceRef;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.Screen;

public class BasicProgressStyle
    extends Component
{
    public final BasicProgressStyle init() { self();return this; }

    public static BasicProgressStyle create() { return new BasicProgressStyle().init(); }

    @Override
    public void apply(Widget self) {
        if (self.isForcedHidden()) return;
        ResourceRef w = (ResourceRef) self;
        float alpha = 1;
        if (alpha > 0.0F) {
            Screen.setAlpha(alpha);
            // heightId is used as the background color and widthId as the fill color.
            Screen.setColor(w.heightId);
            Screen.fillRect(self.getAbsoluteX(), self.getAbsoluteY(), self.contentWidth, self.contentHeight);
            // resolveId() is read as a percentage: 45 gives 0.45, which with a content width of
            // 200 makes a fill 90 wide.
            float progress = MathUtil.clamp((float)w.resolveId() / 100, 0,1);
            if (progress > 1) {
                Logger.logWarn("UI Progress for progress bar bigger than 1.0!", null);
                progress = 1;
            } else if (progress < 0) {
                Logger.logWarn("UI Progress for progress bar smaller than 0!!", null);
                progress = 0;
            }

            if (progress > 0.0F) {
                Screen.setColor(w.widthId);
                float progressWidth = progress * self.contentWidth;
                Screen.fillRect(self.getAbsoluteX(), self.getAbsoluteY(), progressWidth, self.contentHeight);
            }

            Screen.setAlpha(1);
        }
    }


    @Override
    public String getKey() {
        return "BasicProgressStyle";
    }
}
