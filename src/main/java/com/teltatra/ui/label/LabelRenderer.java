/*
 * Shared label drawing routine. It resolves the string to show, aligns it inside the content box,
 * sets tint, scale and alpha, and draws it with the widget's font. A marquee widget whose text is
 * wider than its box skips horizontal alignment and is clipped to the box. It is shifted by its
 * scroll offset, and the clip is cleared after drawing. The previous tint is restored at the end.
 */
package com.teltatra.ui.label;

import com.teltatra.collections.FontLookup;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.pages.gesture.ScissorBounds;
import com.teltatra.a.p.style.StyleParams;
import com.teltatra.ui.widget.UILabelStyle;
import com.teltatra.scene.buildingsprite.MarqueeWidget;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class LabelRenderer {
    public static void draw(UILabelStyle w, boolean readIdFromText) {
        float x = w.getAbsoluteX();
        float y = w.getAbsoluteY();
        int fh = 0;
        int fv = 1;
        float scale = w.textScale;
        String text = w.text;
        if(!w.localized) {
            text = w.expandTemplate(w.text);
        }
        // The id is parsed from the raw text, not from the expanded one.
        if(readIdFromText) {
            int tid = w.parseInt(w.text);
            text = StringTableAccess.lookupString(tid);
        }
        // Any maxLines other than -1 is used as a string-table id and overrides whatever text was
        // chosen above.
        if(w.maxLines!=-1) {
            int tid = w.maxLines;
            text = StringTableAccess.lookupString(tid);
        }

        // marquee text wider than the label is clipped and scrolled instead of aligned
        boolean applyScissor = w instanceof MarqueeWidget && FontLookup.measureText(w.fontId, text, scale, 0, -1) > w.contentWidth;
        if(!applyScissor) {
            switch(w.outlineColor)
            {
                case 0:
                    fh = 1;
                    x += w.contentWidth / 2.0F;
                    break;
                case 2:
                    fh = 2;
                    x += w.contentWidth;
                    break;
            }
        }

        // Bottom alignment (fv 4) places the anchor the font's descent above the box's bottom
        // edge.
        switch(w.shadowColor) {
            case 0:
                fv = 2;
                y += w.contentHeight / 2.0F;
                break;
            case 2:
                fv = 4;
                y += w.contentHeight -
                        FontLookup.getFontInfo(w.fontId).descent;
                break;

        }

        int prevcc = Renderer.getTint();

        Renderer.setTint(w.textGravity);
        if (!StringUtils.isEmpty(w.hint)) {
            Renderer.setTint(w.parseInt(w.hint));
        }

        float alpha2 = 1;
        // Only the widget's own disabled state halves the alpha here; a resolved fade value
        // replaces it.
        if (w.isDisabledState() ) {
            alpha2 = 0.5f;
        }
        StyleParams sp = w.resolveText("scale", true, null);
        if (sp.resolved) scale *= sp.value;

        StyleParams spAlpha = w.resolveText("fade", true, null);
        if (spAlpha.resolved) {
            alpha2 = spAlpha.value;
            alpha2 = com.teltatra.rfnative.rflib.MathUtil.clamp(alpha2,0,1);
        }


        if(w instanceof MarqueeWidget) {
            if (applyScissor) {
                ScissorBounds.setClipF(w.getAbsoluteX(), w.getAbsoluteY(), w.contentWidth, w.contentHeight);
            }
            MarqueeWidget mw = NativeCast.cast(MarqueeWidget.class, w);
            // offsetX is added for every marquee widget, whether or not it is clipped.
            x+=mw.offsetX;
        }

        FontLookup.drawText(w.fontId, text, x,y, scale,scale, 0, alpha2, 0, -1, fh, fv);

        if((w instanceof MarqueeWidget) && applyScissor){
            ScissorBounds.clearClip();
        }

        Renderer.setTint(prevcc);

    }
}
