/*
 * Draws a horizontal nine-patch progress fill whose width is the widget's percentage of its
 * content width. It is faded by a resolved "fade" value clamped to [0,1]. The fill is anchored to
 * the left edge or, when rtl is set, the right edge.
 */
package com.teltatra.ui.progress;

import com.teltatra.collections.Logger;
import com.teltatra.a.p.style.StyleParams;
import com.teltatra.ui.widget.ResourceRef;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.app.util.NinePatchRenderer;
import com.teltatra.rfnative.rflib.MathUtil;

public class ProgressRenderer {
    public static void drawProgress(int colors[], Widget self, boolean rtl) {
        ResourceRef w = (ResourceRef) self;
        float alpha = 1;
        StyleParams sp = w.resolveText("fade", true, null);
        if (sp.resolved) {
            alpha = sp.value;
            alpha = MathUtil.clamp(alpha,0,1);
        }
        float progress = MathUtil.clamp((float)w.resolveId() / 100, 0,1);
        if (progress > 1) {
            Logger.logWarn("UI Progress for progress bar bigger than 1.0!", null);
            progress = 1;
        } else if (progress < 0) {
            Logger.logWarn("UI Progress for progress bar smaller than 0!!", null);
            progress = 0;
        }

        // At zero progress nothing is drawn.
        if (progress > 0.0F) {
            float x = self.getAbsoluteX();
            float y = self.getAbsoluteY();
            float pw = progress*self.contentWidth;
            float ph = self.contentHeight;
            // Example: content width 200 and progress 0.25 give pw 50, so x moves right by 150 and
            // the fill ends at the right edge.
            if(rtl) {
                x = self.getAbsoluteX() + self.contentWidth - pw;
            }
            NinePatchRenderer.drawPatchHorizontal(colors, x, y, pw, ph, true, alpha);
        }
    }
}
