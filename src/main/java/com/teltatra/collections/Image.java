package com.teltatra.collections;

/**
 * A font: its metrics and one glyph sprite per char. chars[i] is drawn with the sprite glyphs[i]
 * and moves the pen by advances[i]; all sizes are in pixels at scale 1.
 */
public class Image extends BaseMessage {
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

    public static Image create() {
        Image _this = new Image();
        return _this.reset();
    }

    @Override
    public void readField(ValueReader source, short tag) {
        switch (tag) {
        case -3307:
            this.id = source.readInt();
            break;
        case 21034:
            // The chars come as one string, chars[i] being its i-th char.
            String text = source.readString();
            this.chars = text == null ? null : text.toCharArray();
            break;
        case -17720:
            this.glyphs = source.readIntArray();
            break;
        case 9977:
            this.advances = source.readFloatArray();
            break;
        case -25519:
            this.charWidth = source.readFloat();
            break;
        case 14532:
            this.ascent = source.readFloat();
            break;
        case -8231:
            this.descent = source.readFloat();
            break;
        case 30708:
            this.leading = source.readFloat();
            break;
        case -12190:
            this.lineHeight = source.readFloat();
            break;
        case 4491:
            this.baseSize = source.readFloat();
            break;
        case -29980:
            this.defaultSize = source.readFloat();
            break;
        case 19861:
            this.fontScale = source.readFloat();
            break;
        default:
            super.readField(source, tag);
            break;
        }
    }

    /**
     * Empty arrays, so a font sent without chars measures every char at charWidth.
     */
    public final Image reset() {
        this.resetBase();
        this.id = 0;
        this.chars = new char[0];
        this.glyphs = new int[0];
        this.advances = new float[0];
        this.fontScale = 1.0f;
        return this;
    }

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
