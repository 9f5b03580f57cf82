/*
 * Draws a text input field. The inherited scaled-image style paints first, and TextWidget
 * instances then get their entered or placeholder text drawn inside a clip matching the field box.
 * apply picks the anchor point from padding and alignment flags. It chooses the string and colour
 * by whether the widget holds dynamic text, masking that text when asked. It then draws either the
 * wrapped lines or a single line shifted so its end stays visible. Tint and clip are changed only
 * after the empty-text check, and both are undone at the end of apply.
 */
package com.teltatra.ui.style.text;

import com.teltatra.app.game.ui.style.ScaledImageStyle;
import com.teltatra.collections.FontLookup;
import com.teltatra.collections.Image;
import com.teltatra.pages.gesture.ScissorBounds;
import com.teltatra.a.p.style.StyleParams;
import com.teltatra.ui.widget.TextWidget;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class TextFieldStyle extends ScaledImageStyle
{

    public static TextFieldStyle create()
    {
        return new TextFieldStyle().init();
    }

    public final TextFieldStyle init()
    {

        // The name and the numeric arguments are passed unchanged to ScaledImageStyle.initialize.
        super.initialize("TextFieldStyle", -325271098,
                2081003694, -2060320547, -1831200137, -97645821, 959104284,
                -1119179526, 1022995810,
                -1442010569, false, false);

        return this;
    }

    @Override
    public void apply(Widget widget)
    {
        if (widget.isForcedHidden() == true) {
            return;
        } // END if

        // The parent style draws for every visible widget, including widgets that are not
        // TextWidgets and so get no text.
        super.apply(widget);

        if (!(widget instanceof TextWidget)) {
            return;
        } // END if

        final TextWidget textWidget = (TextWidget) widget;

        float drawX = textWidget.getAbsoluteX();
        float drawY = textWidget.getAbsoluteY();
        int alignX = 0;
        int alignY = 1;

        // Padding is added on both axes, and the centering branches subtract it again, so a
        // centered anchor lands at the middle of the box: x 10, padding 4 and width 100 give 10 +
        // 4 + 46 = 60.
        drawX += textWidget.padding;
        drawY += textWidget.padding;

        if (textWidget.horizontalTextAlign == 0) {
            // Horizontal centering
            drawX += (textWidget.contentWidth / 2.0f - textWidget.padding);
            alignX = 1;
        } // END if
        if (textWidget.verticalTextAlign == 0) {
            // Vertical centering
            drawY += (textWidget.contentHeight / 2.0f - textWidget.padding);
            alignY = 2;
        } // END if
        String text;
        int color;
        // Dynamic text is shown only once loading has started or text has loaded, and only if it
        // is non-empty; it is drawn in backgroundColor.
        if ((textWidget.loadStarted || textWidget.hasLoadedText)
                && StringUtils.isNullOrEmpty(textWidget.dynamicText) == false) {
            if (StringUtils.isNullOrEmpty(textWidget.bundleKey) == false) {
                // Show one mask string per entered character
                text = "";
                // For dynamicText "abc" and bundleKey "*" the loop builds "***".
                for (int i = 0; i < textWidget.dynamicText.length(); i++) {
                    text = StringUtils.concat(text, textWidget.bundleKey);
                } // END for
            } // END if
            else {
                text = textWidget.dynamicText;
            } // END else
            color = textWidget.backgroundColor;
        } // END if
        else {
            // Otherwise the template text is expanded and drawn in textColor, with the separator
            // appended only while blinkVisible is true.
            text = textWidget.expandTemplate(textWidget.text);
            color = textWidget.textColor;

            if (StringUtils.isNullOrEmpty(textWidget.separator) == false) {
                if (textWidget.blinkVisible == true) {
                    text = StringUtils.concat(text, textWidget.separator);
                } // END if
            } // END if
        } // END else

        // Returning here, before the clip and tint change, leaves nothing to undo.
        if (StringUtils.isNullOrEmpty(text) == true) {
            return;
        } // END if

        // The clip limits drawing to the field box; no return follows this point, so clearClip at
        // the end always runs.
        ScissorBounds.setClipF(textWidget.getAbsoluteX(), textWidget.getAbsoluteY(), textWidget.contentWidth, textWidget.contentHeight);

        final int priorFontColor = Renderer.getTint();
        Renderer.setTint(color);

        float fadeLevel = 1.0f;
        final StyleParams fade = textWidget.resolveText("fade", true, null);
        if (fade.resolved) {
            fadeLevel = MathUtil.clamp(fade.value, 0.0f, 1.0f);
        } // END if
        final float baseScale = textWidget.scale;

        // In wrap mode the widget's wrappedLines are drawn, not the string chosen above. Each line
        // advances by line height times scale plus lineSpacing.
        if (textWidget.wrap == true) {
            final Image image = FontLookup.lookup(textWidget.fontId);
            for (int i = 0; i < textWidget.wrappedLines.length; i++) {
                FontLookup.drawText(textWidget.fontId, textWidget.wrappedLines[i], drawX, drawY, baseScale, baseScale, 0.0f, fadeLevel, 0, -1, alignX, alignY);
                drawY += (image.getLineHeight() * textWidget.scale) + textWidget.lineSpacing;
            } // END for
        } // END if
        else {
            // The ratio of pixelSize to the font's base size is passed to measureText, and the
            // width it returns replaces maxWidth.
            float maxWidth = textWidget.pixelSize / FontLookup.lookup(textWidget.fontId).baseSize;
            maxWidth = FontLookup.measureText(textWidget.fontId, text, maxWidth, 0, -1);

            // Text wider than the field is aligned to the right edge
            if (maxWidth > textWidget.contentWidth) {
                // Example: a field at x 10 with width 100 and text measuring 130 gets drawX = 110
                // - 130 = -20, so the start of the text is cut off by the clip.
                drawX = ((textWidget.getAbsoluteX() + textWidget.contentWidth) - maxWidth);
            } // END if

            FontLookup.drawText(textWidget.fontId, text, drawX, drawY, baseScale, baseScale, 0.0f, fadeLevel, 0, -1, alignX, alignY);
        } // END else

        // After all drawing, the tint is restored and then the clip is cleared.
        Renderer.setTint(priorFontColor);
        ScissorBounds.clearClip();
    } // END apply

    @Override
    public String getKey()
    {
        return "TextFieldStyle";
    }
} // END class TextFieldStyle
