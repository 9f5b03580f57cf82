/*
 * Draws one line of label text inside a box so that its tail stays visible. When the text is too
 * wide, leading characters are dropped until it fits with room for a trailing underscore. While
 * input is enabled, that underscore blinks on a 1024 ms cycle. apply gathers the widget's tint,
 * text, position, size, font and alignment codes, hands them to drawBoxedText and then restores
 * the previous tint.
 */
package com.teltatra.ui.label;

import com.teltatra.collections.FontLookup;
import com.teltatra.collections.FrameTimer;
import com.teltatra.a.input.InputBuffer;
import com.teltatra.layout.Component;
import com.teltatra.ui.widget.UILabelStyle;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class BoxedTextStyle
        extends Component
{
    public final BoxedTextStyle init() { self();return this; }

    public static BoxedTextStyle create() { return new BoxedTextStyle().init(); }

    /**
     * outlineColor and shadowColor act as horizontal and vertical alignment codes: 0 centers, 2
     * aligns right or bottom, and any other value keeps left or top.
     */
    public static void drawBoxedText(boolean applyShaker, String txt, float x, float y, float w, float h, int m_font, float scale, int outlineColor, int shadowColor) {
        float tx = x;
        float ty = y;

        int fh = 0;
        int fv = 1;
        switch (outlineColor) {
            case 0:
                fh = 1;
                tx += w / 2;
                break;
            case 2:
                fh = 2;
                tx += w;
                break;
        }
        switch (shadowColor) {
            case 0:
                fv = 2;
                ty += h / 2;
                break;
            case 2:
                fv = 4;
                ty += h;
                break;
        }
        float underscoreLength = FontLookup.measureText(m_font, "_", scale, 0, -1);
        float size = FontLookup.measureText(m_font, txt, scale, 0, -1);
        // xMaxLetters counts the characters that fit in the box width less two underscore widths;
        // maxLetters counts those that fit the text's own measured width.
        int xMaxLetters = FontLookup.countFittingChars(m_font, w - underscoreLength * 2, txt, scale, 0, -1, false);
        int maxLetters = FontLookup.countFittingChars(m_font, size, txt, scale, 0, -1, false);
        String text = txt;
        // drop leading characters until the text plus a trailing '_' fits into the box
        if (maxLetters > xMaxLetters) {
            int srcX = 0;
            // Example: maxLetters 20 and xMaxLetters 15 give srcX 6, so the first six characters
            // are dropped before measuring again.
            if (maxLetters != 0) srcX = maxLetters - xMaxLetters + 1;
            text = StringUtils.substringFrom(txt, srcX);
            int letters = 0;
            // Each pass raises letters by one and so drops one more leading character, stopping
            // once the remainder fits or is empty.
            while (!StringUtils.isEmpty(text) && FontLookup.measureText(m_font, text, scale, 0, -1) > w - underscoreLength*2) {
                letters++;
                srcX = 0;
                if (maxLetters != 0) srcX = maxLetters - (xMaxLetters - letters) + 1;
                text = StringUtils.substringFrom(txt, srcX);
            }
        }
        // the trailing '_' toggles every 512 ms
        if (InputBuffer.isEnabled()) {
            // Example: totalTime 1.6 s gives 1600 & 0x3FF = 576, which is above 511, so the
            // underscore is shown.
            int time = (int)(FrameTimer.totalTime*1000.0) & 0x3FF;
            if (time > 511) text = StringUtils.concat(text, "_");
        }
        FontLookup.drawText(m_font, text, tx, ty, scale, scale, 0, 1, 0, -1, fh, fv);
    }

    @Override
    public void apply(Widget self) {
        if (self.isForcedHidden()) return;
        UILabelStyle w = (UILabelStyle) self;
        int tcc = w.textGravity;
        if (!StringUtils.isEmpty(w.hint)) {
            tcc = w.parseInt(w.hint);
        }
        String text = w.text;
        // Localized text is drawn as stored; only unlocalized text goes through template
        // expansion.
        if (!w.localized) {
            text = w.expandTemplate(w.text);
        }

        int prevcc = Renderer.getTint();
        Renderer.setTint(tcc);

        boolean applyShaker = InputBuffer.isEnabled();
        float x = w.getAbsoluteX();
        float y = w.getAbsoluteY();
        float wid = w.layoutWidth;
        // Height comes from computeLayout(), while width is the stored layoutWidth.
        float hei = w.computeLayout().height;
        int m_font = w.fontId;
        float scale = w.textScale;

        int outlineColor = w.outlineColor;
        int shadowColor = w.shadowColor;

        drawBoxedText(applyShaker, text, x, y, wid, hei, m_font, scale, outlineColor, shadowColor);

        Renderer.setTint(prevcc);
    }


    @Override
    public String getKey() {
        return "BoxedTextStyle";
    }
}
