/*
 * Draws a label's text in one pass. It skips force-hidden widgets and expands the text template.
 * On each axis whose alignment is 2, it moves the anchor to the content center. It then picks a
 * tint, scale and alpha, draws with the widget's font and restores the renderer's previous tint.
 */
package com.teltatra.ui.label;

import com.teltatra.collections.FontLookup;
import com.teltatra.layout.Component;
import com.teltatra.a.p.style.StyleParams;
import com.teltatra.ui.widget.UILabelStyle;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class BasicTextStyle
    extends Component
{
    public final BasicTextStyle init() { self();return this; }

    public static BasicTextStyle create() { return new BasicTextStyle().init(); }

    @Override
    public void apply(Widget self) {
        if (self.isForcedHidden()) return;
        UILabelStyle w = (UILabelStyle) self;
            String text = w.expandTemplate(w.text);

            float x = w.getAbsoluteX();
            float y = w.getAbsoluteY();
            int fh = 0;
            // fv starts at 2 for vertical centering and drops to 1 for any other verticalAlign; fh
            // stays 0 unless the text is centered horizontally.
            int fv = 2;
            // an alignment value of 2 centers the text on that axis
            if (w.horizontalAlign == 2) {
                fh = 1;
                x += w.contentWidth / 2.0F;
            }
            if (w.verticalAlign == 2) {
                y += w.contentHeight / 2.0F;
            } else {
                fv = 1;
            }

            int tcc;
            // A non-empty hint is parsed as an integer tint and takes precedence over textGravity.
            if (!StringUtils.isEmpty(w.hint)) {
                tcc = w.parseInt(w.hint);
            }else {
                tcc = w.textGravity;
            }

            int prevcc = Renderer.getTint();

            Renderer.setTint(tcc);
            float alpha2 = 1;
            // A disabled widget or a disabled direct parent halves the alpha, but a resolved fade
            // value below replaces it entirely.
            if (self.isDisabledState() || (self.getParent() != null && self.getParent().isDisabledState())) {
                alpha2 = 0.5f;
            }
            float scale = w.textScale;
            StyleParams sp = w.resolveText("scale", true, null);
            if (sp.resolved) scale *= sp.value;

            StyleParams spAlpha = w.resolveText("fade", true, null);
            if (spAlpha.resolved) {
                alpha2 = spAlpha.value;
                alpha2 = com.teltatra.rfnative.rflib.MathUtil.clamp(alpha2,0,1);
            }

            FontLookup.drawText(w.fontId, text, x, y, scale, scale, 0, alpha2, 0, -1, fh, fv);

            // Restoring the saved tint keeps later drawing free of this label's color.
            Renderer.setTint(prevcc);
    }


    @Override
    public String getKey() {
        return "BasicTextStyle";
    }
}
