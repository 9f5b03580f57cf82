/*
 * Renders the precomputed lines of a WrappedTextBlock inside the widget box, placed by two
 * alignment codes and tinted with a colour taken from the widget. apply computes an anchor point
 * and a text alignment, then swaps in the text colour. It draws each line one line-height apart
 * and finally restores the previous tint.
 */
package com.teltatra.ui.style.text;

import com.teltatra.collections.FontLookup;
import com.teltatra.collections.Image;
import com.teltatra.layout.Component;
import com.teltatra.a.p.style.StyleParams;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.ui.widget.WrappedTextBlock;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class DefaultTextBlockStyle extends Component
{

    public static DefaultTextBlockStyle create()
    {
        final DefaultTextBlockStyle result = new DefaultTextBlockStyle().init();
        return result;
    }

    public final DefaultTextBlockStyle init()
    {
        this.self();

        return this;
    }

    @Override
    public void apply(Widget widget)
    {
        if (widget.isForcedHidden() == false) {
            // Only WrappedTextBlock widgets are accepted; the cast throws for any other type.
            final WrappedTextBlock wrapped = (WrappedTextBlock) widget;
            // A non-positive marginLeft or marginTop skips drawing entirely; marginTop also serves
            // below as the height of the text block.
            if (wrapped.marginLeft <= 0.0f || wrapped.marginTop <= 0.0f) {
                return;
            } // END if
            float drawX = wrapped.getAbsoluteX();
            float drawY = wrapped.getAbsoluteY();
            int drawAlign = 0;
            // paddingTop picks the horizontal anchor: 0 centers the text (a 200-wide box moves
            // drawX by 100, align 1), 2 anchors it at the right edge (align 2), and any other
            // value keeps the left edge with align 0.
            if (wrapped.paddingTop == 0) {
                drawX += wrapped.contentWidth / 2.0f;
                drawAlign = 1;
            } // END if
            else {
                if (wrapped.paddingTop == 2) {
                    drawX += wrapped.contentWidth;
                    drawAlign = 2;
                } // END if
            } // END else
            // paddingLeft picks the vertical placement: with contentHeight 100 and marginTop 40,
            // the value 0 shifts the text down by 30 and the value 2 by 60; any other value keeps
            // it at the top.
            if (wrapped.paddingLeft == 0) {
                drawY += (wrapped.contentHeight - wrapped.marginTop) / 2.0f;
            } // END if
            else {
                if (wrapped.paddingLeft == 2) {
                    drawY += wrapped.contentHeight - wrapped.marginTop;
                } // END if
            } // END else
            final Image image = FontLookup.lookup(wrapped.fontId);
            final float fontScale = wrapped.textScale;
            int fontColor = wrapped.textGravity;
            // A non-empty hint overrides textGravity as the colour, parsed by the widget's
            // parseInt.
            if (StringUtils.isNullOrEmpty(wrapped.hint) == false) {
                fontColor = wrapped.parseInt(wrapped.hint);
            } // END if
            // The current tint is saved here so it can be restored once every line is drawn.
            final int priorFontColor = Renderer.getTint();
            Renderer.setTint(fontColor);
            float fadeLevel = 1.0f;
            final StyleParams fade = wrapped.resolveText("fade", true, null);
            if (fade.resolved) {
                fadeLevel = MathUtil.clamp(fade.value, 0.0f, 1.0f);
            } // END if
            for (int i = 0; i < wrapped.lines.length; i++) {
                FontLookup.drawText(wrapped.fontId, wrapped.lines[i], drawX, drawY, fontScale, fontScale, 0.0f, fadeLevel, 0, -1, drawAlign, 1);
                // Each line advances by the font line height times textScale plus lineSpacing, for
                // example 20 * 1.5 + 4 = 34.
                drawY += (image.getLineHeight() * wrapped.textScale) + wrapped.lineSpacing;
            } // END for
            Renderer.setTint(priorFontColor);
        } // END if
    }

    @Override
    public String getKey()
    {
        return "DefaultTextBlockStyle";
    }
} // END class DefaultTextBlockStyle
