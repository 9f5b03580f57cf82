/*
 * Static helpers for numbers and text. Integers are grouped into thousands with a separator chosen
 * by the current locale, and floats are rounded to a fixed count of decimals by a digit-by-digit
 * carry. Text can have line-break whitespace stripped and curse-list words masked. Only
 * formatThousands and filterBanned read global state, from ConfigValues, BundleSelector and
 * PersistentDataScreen.
 */
package com.teltatra.app.util;

import com.teltatra.engine.ConfigValues;
import com.teltatra.collections.BundleSelector;
import com.teltatra.collections.CharBuilder;
import com.teltatra.spriter.Crc16;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

//utility methods to convert and format strings
public class TextUtil {

	public static void init() {}

	/**
	 * xorMask flips bits with this mask, so applying it twice gives back the original value.
	 */
	private static final int XOR_MASK = 0x55555555;

	/**
	 * A start plus length past the end of src throws ArrayIndexOutOfBoundsException, and a
	 * negative length throws NegativeArraySizeException.
	 */
	public static byte[] copyRange(byte[] src, int start, int length) {
		byte[] dest = new byte[length];
		for (int i = 0; i < length; i++)
			dest[i] = src[start + i];
		return dest;
	}

	public static String toDecimal(double rounded, double actual) {
		String rawStr = StringUtil.formatDouble(rounded);
		double parsed = StringUtil.parseDouble(rawStr);
		double delta = rounded - parsed;
		return rawStr;
	}

	public static int xorMask(int value) {
		return XOR_MASK ^ value;
	}
	
	/**
	 * Rounds half away from zero: 2.5 gives 3, -2.5 gives -3, and 2.4 gives 2.
	 */
	public static int roundToInt(float value) {
		int truncated = (int) value;
		if (value < 0.0f) {
			if (value - truncated <= -0.5f)
				truncated--;
		} else {
			if (!(value - truncated < 0.5f))
				truncated++;
		}
		return truncated;
	}
	
	public static int hashName(String name) {
		return Crc16.crc16(name);
	}
	
	/**
	 * Rounds the absolute value's text to precision decimals, then puts back a minus sign. For
	 * "1.96" with precision 1, the 6 past the precision is at least 5 and carries into the 9,
	 * which wraps to 0 and carries into the 1, giving "2.0". With precision 0, "2.4" gives "2".
	 */
	public static String formatFloat(float value, int precision) {
		String originalStr = StringUtil.formatFloat(MathUtil.absFloat(value));
		CharBuilder result = CharBuilder.createWithCapacity(20);
		int totalLength = originalStr.length();
		int dotPosition = StringUtils.indexOf(originalStr, '.');
		boolean keepNumber = false;
		char nextDigit;
		// walk the digits from the end, rounding away the ones past the precision and carrying over
		for (int i = totalLength - 1; i >= 0; i--) {
			nextDigit = originalStr.charAt(i);
			boolean nextDigitUsed = false;
			if (nextDigit != '.') {
				if (keepNumber)
					nextDigit++;
				// The first dropped digit decides the rounding; the digit itself is bumped only so
				// the carry flag is set.
				if (i == dotPosition + precision + 1 && originalStr.charAt(i) >= '5') {
					nextDigit++;
					nextDigitUsed = true;
				} else {
					nextDigitUsed = false;
				}
				if (nextDigit > '9') {
					nextDigit = '0';
					nextDigitUsed = true;
				}
				keepNumber = nextDigitUsed;
			}
			result.append(nextDigit);
		}
		// A carry out of the leading digit adds a new 1 and moves the dot one place: "9.96" with
		// precision 1 becomes "10.0".
		if (keepNumber) {
			result.append('1');
			dotPosition++;
		}

		// the digits were collected in reverse order, copy them back up to the wanted precision
		CharBuilder reversed = CharBuilder.createWithCapacity(result.length);
		if (value < 0.0f)
			reversed.appendString("-");
		String reversedStr = result.asString();
		// Copies back from the most significant character, keeping dotPosition + precision + 1
		// characters, and with precision 0 stops at the dot.
		for (int i = result.length - 1; i >= 0 && i >= result.length - 1 - (dotPosition + precision) && (precision != 0 || reversedStr.charAt(i) != '.'); i--)
			reversed.append(reversedStr.charAt(i));

		String finalString = reversed.asString();
		// If nothing was copied, falls back to the integer part of value.
		if (StringUtils.isEmpty(finalString))
			finalString = StringUtils.concat("", NumberFormat.format((int) value));
		return finalString;
	}

	/**
	 * Removes every CR, LF and tab, plus spaces that start a line, then expands the [br] and [tab]
	 * markers. For example, "a\n  b" becomes "ab". Removed bytes are set to zero and then left out
	 * when the array is compacted.
	 */
	public static String stripWhitespace(String text) {
		byte originalText[] = StringUtil.toLatin1Bytes(text);
		boolean isAfterCarriageReturn = false;
		int whitespaceCount = 0;

		for (int i = 0; i < originalText.length; i++) {
			if (originalText[i] == '\n' || originalText[i] == '\r') {
				isAfterCarriageReturn = true;
			} else if (isAfterCarriageReturn) {
				if (originalText[i] == ' ' || originalText[i] == '\t') {
					// Because the byte is now zero, the check below does not count it a second
					// time.
					originalText[i] = 0;
					whitespaceCount++;
				} else {
					isAfterCarriageReturn = false;
				}
			}
			if (originalText[i] == '\n' || originalText[i] == '\r' || originalText[i] == '\t') {
				originalText[i] = 0;
				whitespaceCount++;
			}
		}

		// The new array is sized by subtracting the zeroed-byte count from the original length.
		byte textWithoutWhitespace[] = new byte[originalText.length - whitespaceCount];
		int textWithoutWhitespaceIndex = 0;
		for (int originalTextIndex = 0; originalTextIndex < originalText.length; originalTextIndex++) {
			if (originalText[originalTextIndex] != 0) {
				textWithoutWhitespace[textWithoutWhitespaceIndex] = originalText[originalTextIndex];
				textWithoutWhitespaceIndex++;
			}
		}

		return StringUtils.replace(StringUtils.replace(StringUtil.latin1ToString(textWithoutWhitespace), "[br]", "\n"), "[tab]", "\t");
	}

	//replace the banned words with stars
	public static String filterBanned(String text) {
		// Without a loaded profile, the text is returned unchanged.
		if (PersistentDataScreen.getInstance().profile == null)
			return text;
		String normalized = TextSearch.normalize(text);
		for (int i = 0; i < PersistentDataScreen.getInstance().profile.getSize(); i++) {
			String banned = TextSearch.normalize(PersistentDataScreen.getInstance().profile.get(i).CurseWord);
			// Match positions come from the normalized text but are cut from the original text.
			// Each search restarts at 0 until the word no longer occurs.
			for (int pos = TextSearch.indexOf(normalized, banned, 0); pos != -1; pos = TextSearch.indexOf(normalized, banned, 0)) {
				String before = StringUtils.substring(text, 0, pos);

				String stars = "";
				for (int k = 0; k < banned.length(); k++)
					stars = StringUtils.concat(stars, "*");
				// This substring takes a start and a length, so the rest of the text follows the
				// masked word.
				String after = StringUtils.substring(text, pos + banned.length(), text.length() - (pos + banned.length()));
				text = StringUtils.concat(StringUtils.concat(before, stars), after);
				normalized = TextSearch.normalize(text);
			}
		}

		return text;
	}

	public static String filterText(String text) {
		return filterBanned(text);
	}

	public static String formatThousands(int value) {
		// Integer.MIN_VALUE is shown as 0, because its absolute value is not a positive int.
		if (value == (int) 0x80000000L)
			value = 0;
		String t = StringUtils.concat("", NumberFormat.format(value));
		String s = ",";
		// Numbers under 1000 in magnitude are returned as formatted, with no separator.
		if (MathUtil.absInt(value) >= 1000) {
			String curLang = ConfigValues.localeCodes[BundleSelector.currentIndex];
			if (curLang.equals("de"))
				s = ".";
			else if (curLang.equals("it"))
				s = ".";
			else if (curLang.equals("pt"))
				s = ".";
			else if (curLang.equals("nb"))
				s = ".";
			else if (curLang.equals("fr"))
				s = " ";
			else if (curLang.equals("es"))
				s = " ";
			else if (curLang.equals("sv"))
				s = " ";
			else if (curLang.equals("da"))
				s = " ";
			else if (curLang.equals("fi"))
				s = " ";
			else if (curLang.equals("nl"))
				s = ",";
			String u = "";
			// The sign is removed first so that it is not counted as a digit, then added back at
			// the end.
			if (t.charAt(0) == '-') {
				u = "-";
				t = StringUtils.substringFrom(t, 1);
			}
			// Inserting from right to left keeps the earlier split positions valid. For -1234567,
			// separators go in at 4 and then at 1, giving -1,234,567 with the default comma.
			for (int i = t.length() - 3; i >= 1; i -= 3) {
				String before = StringUtils.substring(t, 0, i);
				String after = StringUtils.substring(t, i, t.length() - i);
				before = StringUtils.concat(before, s);
				t = StringUtils.concat(before, after);
			}

			t = StringUtils.concat(u, t);
		}
		return t;
	}
}
