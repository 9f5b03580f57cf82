package com.teltatra.collections;

/**
 * A font: its metrics and one glyph sprite per char. chars[i] is drawn with the sprite glyphs[i]
 * and moves the pen by advances[i]; all sizes are in pixels at scale 1.
 */
public class Image {
    public int id;
    public char[] chars;
    public int[] glyphs;
    public float[] advances;
    // The advance of a char the font does not hold.
    public float charWidth;
    public float ascent;
    public float descent;
    public float leading;
    public float lineHeight;
    // The pixel size the font was made at, and the size text is set in by default.
    public float baseSize;
    public float defaultSize;
    public float fontScale = 1.0f;

    /**
     * The index of c in chars, or -1 when the font has no glyph for it.
     */
    public final int indexOf(char c) {
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == c) {
                return i;
            }
        }
        return -1;
    }

    public final float advanceOf(char c) {
        int i = indexOf(c);
        return i >= 0 ? advances[i] : charWidth;
    }

    public final float getLineHeight() {
        return lineHeight;
    }

    public final float lineHeight() {
        return getLineHeight();
    }

    public final float getHeight() {
        return ascent + descent;
    }

    public final float getScale() {
        return fontScale;
    }
}
