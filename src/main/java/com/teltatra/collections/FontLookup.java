package com.teltatra.collections;

import com.teltatra.rfnative.rflib.Renderer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fonts by id, and text measuring, wrapping and drawing with them. Fonts come from the engine
 * config (load(Image[])); load(int) and preload(int) request a font's glyph sprites.
 *
 * Text is measured and drawn from index start for count chars (-1: to the end). Horizontal
 * alignment: 0 left, 1 centre, 2 right of x. Vertical alignment: 2 centres the line on y, 4 puts
 * the baseline on y, anything else puts the top of the line on y.
 */
public class FontLookup {
    public static HashMap<Integer, Image> fonts;

    public static void init() {
        fonts = new HashMap<Integer, Image>();
    }

    /**
     * Registers the fonts of the engine config; a font with the same id is replaced.
     */
    public static void load(Image[] list) {
        for (int i = 0; i < list.length; i++) {
            fonts.put(list[i].id, list[i]);
        }
    }

    /**
     * Requests the glyph sprites of the font, so its text can be drawn.
     */
    public static void load(int fontId) {
        Image font = getFont(fontId);
        if (font == null) {
            Logger.logWarn("Font not found", "FontLookup");
            return;
        }
        SpriteManager.activateAll(font.glyphs);
    }

    public static void preload(int fontId) {
        load(fontId);
    }

    /** The font with the id, or null. */
    public static Image getFont(int fontId) {
        return fonts.get(fontId);
    }

    public static Image lookup(int fontId) {
        return getFont(fontId);
    }

    public static Image get(int fontId) {
        return getFont(fontId);
    }

    public static Image getFontInfo(int fontId) {
        return getFont(fontId);
    }

    public static Image measure(int fontId) {
        return getFont(fontId);
    }

    private static int endOf(String text, int start, int count) {
        return count < 0 ? text.length() : Math.min(text.length(), start + count);
    }

    public static float measureText(Image font, String text, float scale, int start, int count) {
        float width = 0;
        int end = endOf(text, start, count);
        for (int i = start; i < end; i++) {
            width += font.advanceOf(text.charAt(i));
        }
        return width * scale;
    }

    public static float measureText(int fontId, String text, float scale, int start, int count) {
        return measureText(getFont(fontId), text, scale, start, count);
    }

    public static float measureWidth(Image font, String text, float scale, int start, int count) {
        return measureText(font, text, scale, start, count);
    }

    public static float measureWidth(int fontId, String text, float scale, int start, int count) {
        return measureText(fontId, text, scale, start, count);
    }

    public static float measure(int fontId, String text, float scale, int start, int count) {
        return measureText(fontId, text, scale, start, count);
    }

    /**
     * How many chars from start fit in maxWidth. With wordBreak the count is cut back to the end
     * of the last whole word, when there is one.
     */
    public static int countFittingChars(Image font, float maxWidth, String text, float scale, int start, int count, boolean wordBreak) {
        int end = endOf(text, start, count);
        float width = 0;
        int i = start;
        while (i < end) {
            width += font.advanceOf(text.charAt(i)) * scale;
            if (width > maxWidth) {
                break;
            }
            i++;
        }
        if (wordBreak && i < end) {
            int space = text.lastIndexOf(' ', i);
            if (space > start) {
                i = space;
            }
        }
        return i - start;
    }

    public static int countFittingChars(int fontId, float maxWidth, String text, float scale, int start, int count, boolean wordBreak) {
        return countFittingChars(getFont(fontId), maxWidth, text, scale, start, count, wordBreak);
    }

    public static int countFitting(Image font, float maxWidth, String text, float scale, int start, int count, boolean wordBreak) {
        return countFittingChars(font, maxWidth, text, scale, start, count, wordBreak);
    }

    /**
     * Breaks the text into lines no wider than width: at '\n', else at the last space that fits,
     * else (one long word) at the last char that fits.
     */
    public static String[] wrapText(float width, String text, int fontId, float scale) {
        Image font = getFont(fontId);
        ArrayList<String> lines = new ArrayList<String>();
        String[] paragraphs = text.split("\n", -1);
        for (int p = 0; p < paragraphs.length; p++) {
            String rest = paragraphs[p];
            while (measureText(font, rest, scale, 0, -1) > width) {
                int fit = countFittingChars(font, width, rest, scale, 0, -1, false);
                int cut = rest.lastIndexOf(' ', fit);
                if (cut <= 0) {
                    cut = Math.max(fit, 1);
                }
                lines.add(rest.substring(0, cut));
                rest = rest.substring(cut).trim();
            }
            lines.add(rest);
        }
        return lines.toArray(new String[lines.size()]);
    }

    public static String[] wrapLines(float width, String text, int fontId, float scale) {
        return wrapText(width, text, fontId, scale);
    }

    /**
     * Draws one line of text at (x, y). alpha is 0 to 1, angle is in turns. color -1 keeps the
     * current tint; any other 0xRRGGBB tints the glyphs and the tint is put back afterwards.
     * shadowColor is not drawn.
     */
    public static void drawText(Image font, String text, float x, float y, float scaleX, float scaleY, float angle,
            float alpha, int shadowColor, int color, int hAlign, int vAlign) {
        if (hAlign == 1) {
            x -= measureText(font, text, scaleX, 0, -1) / 2.0f;
        } else if (hAlign == 2) {
            x -= measureText(font, text, scaleX, 0, -1);
        }
        if (vAlign == 2) {
            y -= font.getHeight() * scaleY / 2.0f;
        } else if (vAlign == 4) {
            y -= font.ascent * scaleY;
        }
        int previousTint = Renderer.getTint();
        if (color != -1) {
            Renderer.setTint(color & 0xFFFFFF);
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int index = font.indexOf(c);
            if (index >= 0) {
                int glyph = font.glyphs[index];
                SpriteManager.drawSprite(glyph, x, y, false, angle, alpha,
                        SpriteManager.getWidth(glyph) * scaleX, SpriteManager.getHeight(glyph) * scaleY);
                x += font.advances[index] * scaleX;
            } else {
                x += font.charWidth * scaleX;
            }
        }
        if (color != -1) {
            Renderer.setTint(previousTint);
        }
    }

    public static void drawText(int fontId, String text, float x, float y, float scaleX, float scaleY, float angle,
            float alpha, int shadowColor, int color, int hAlign, int vAlign) {
        drawText(getFont(fontId), text, x, y, scaleX, scaleY, angle, alpha, shadowColor, color, hAlign, vAlign);
    }

    public static void drawString(int fontId, String text, float x, float y, float scaleX, float scaleY, float angle,
            float alpha, int shadowColor, int color, int hAlign, int vAlign) {
        drawText(fontId, text, x, y, scaleX, scaleY, angle, alpha, shadowColor, color, hAlign, vAlign);
    }
}
