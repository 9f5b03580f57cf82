package com.teltatra.a.text;

import com.teltatra.engine.ConfigValues;
import com.teltatra.collections.FontLookup;
import com.teltatra.collections.Image;
import com.teltatra.app.util.TextUtils2;
import com.teltatra.rfnative.rflib.text.StringUtils;

/** This element will draw text. */
public class TextNode extends Span {

	public boolean blank = false;
	public boolean whitespaceOnly = false;
	public static boolean stripNewlines = false;

	/** A list of printable chars that are not letters or numbers. */
	public String symbols = ",.\\/|<>?;:'#~[{]}`¬!\"£$%^&*()-_=+";

	/** Create a new text element.
	 *
	 * @param s the text
	 * @return the new element */
	public static TextNode createText(String s) {
		return new TextNode().initText(s);
	}

	public static void enableStripNewlines() {
		stripNewlines = true;
	}

	@Override
	public PointF measure(DrawContext drawContext) {
		float x = !blank ? FontLookup.measureWidth(drawContext.font, value, drawContext.originX, 0, -1) : 0;
		float y = !whitespaceOnly ? (drawContext.font.ascent + drawContext.font.descent + drawContext.font.leading) * drawContext.originY : 0;
		return PointF.of(x, y);
	}

	/** @param limitInPixels the available width
	 * @param fontScale the scale of the font
	 * @return the number of characters that fit in the given width */
	public static int measureText(Image font, float limitInPixels, String letters, float fontScale) {
		if (stripNewlines) {
			letters = TextUtils2.fillTwoPlaceholders(letters, "\n", "");
		}
		// Adds a small slack to the limit: 0.001 per character that fits at charWidth, scaled by
		// the font and display scales. Example: limit 200, fontScale 2, charWidth 10 gives 10
		// characters and 0.02 × displayScale extra.
		float maxWidth = limitInPixels + (float) ((int) (limitInPixels / fontScale / font.charWidth) * 0.001 * fontScale * ConfigValues.uiScale);
		return FontLookup.countFitting(font, maxWidth, letters, fontScale, 0, -1, false);
	}

	// Splits the text at a good point; returns null if no characters fit in the given width.
	public final Span[] split(DrawContext drawContext, float limitInPixels) {
		// 		Compute the max number of chars that can fit in limitInPixels amount of width.
		int fitCount = measureText(drawContext.font, limitInPixels, value, drawContext.originX);
		if (fitCount == 0) {
			return null;
		} else {
			// Find a good point to split at.
			int softBreak = findBreak(value, fitCount);
			int breakpoint;
			// -1 means neither a space nor punctuation was found, so the text breaks hard at the
			// fit count.
			if (softBreak != -1) {
				breakpoint = softBreak;
			} else {
				breakpoint = fitCount;
			}
			return splitAt(value, breakpoint);
		}
	}

	public final TextNode initText(String s) {

		super.init(null, s);
		int count = 0;
		int whitespace = 0;
		// Example "\n": count is 1 and whitespace is 0, so it is blank (no width) but not
		// whitespaceOnly (it keeps a line's height). An empty string is both.
		for (int i = 0; i < value.length(); i++) {
			// Whitespace is any char up to space except newline, so spaces and tabs count but
			// newlines do not.
			if ((value.charAt(i) <= ' ') && (value.charAt(i) != '\n')) {
				whitespace++;
			}
			if ((value.charAt(i) < ' ') && (value.charAt(i) != '\t')) {
				count++;
			}
		}
		blank = (count == value.length());
		whitespaceOnly = (whitespace == value.length());

		return this;
	}

	@Override
	public void draw(DrawContext drawContext, float x, float y) {
		String s = value;
		if (stripNewlines) {
			s = TextUtils2.fillTwoPlaceholders(s, "\n", "");
		}
		if (!blank && !whitespaceOnly) {
			FontLookup.drawText(drawContext.font, s, x, y, drawContext.originX, drawContext.originY, 0, drawContext.scale, 0, -1, 0, 0);

		}
	}


	public final int findBreak(String s, int near) {
		/** Find the nearest space before the break point. */
		int o = near;
		// First pass looks for the nearest space before near. It returns the index after it, so
		// the space stays in the first part. Example: "hello world" with near 8 gives 6.
		do {
			if (--o < 0) {
				o = near;
				break;
			} else if (s.charAt(o) == ' ') {
				return o + 1;
			}
		} while (true);
		/** Find the nearest punctuation mark before the break point. */
		do {
			if (--o <= 0) {
				break;
			} else {
				for (int x = 0; x < ",.!?:;-]}".length(); x++) {
					if (s.charAt(o) == ",.!?:;-]}".charAt(x)) {
						return o + 1;
					}
				}
			}
		} while (true);
		return -1;
	}

	public final Span[] splitAt(String s, int symbolPosition) {
		return new Span[] { TextNode.createText(StringUtils.substring(s, 0, symbolPosition)), TextNode.createText(StringUtils.substringFrom(s, symbolPosition)), };
	}
}
