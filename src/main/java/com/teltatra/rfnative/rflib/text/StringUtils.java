package com.teltatra.rfnative.rflib.text;

import java.util.ArrayList;

/**
 * Static string helpers. Equality is null-safe and case-sensitive: two nulls are equal, null and ""
 * are not. Concatenation treats null as "".
 */
public class StringUtils {

	public static boolean areEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public static boolean isEqual(String a, String b) {
		return areEqual(a, b);
	}

	public static boolean equals(String a, String b) {
		return areEqual(a, b);
	}

	public static boolean equalsText(String a, String b) {
		return areEqual(a, b);
	}

	public static boolean equal(String a, String b) {
		return areEqual(a, b);
	}

	public static boolean isSame(String a, String b) {
		return areEqual(a, b);
	}

	public static boolean equalsNullable(String a, String b) {
		return areEqual(a, b);
	}

	public static boolean matches(String a, String b) {
		return areEqual(a, b);
	}

	public static boolean equalsString(String a, String b) {
		return areEqual(a, b);
	}

	public static boolean same(String a, String b) {
		return areEqual(a, b);
	}

	public static boolean textEquals(String a, String b) {
		return areEqual(a, b);
	}

	public static boolean stringEquals(String a, String b) {
		return areEqual(a, b);
	}

	public static boolean stringsEqual(String a, String b) {
		return areEqual(a, b);
	}

	public static boolean sameText(String a, String b) {
		return areEqual(a, b);
	}

	public static boolean isEnabled(String a, String b) {
		return areEqual(a, b);
	}

	public static boolean isEquivalent(String a, String b) {
		return areEqual(a, b);
	}

	/** Answers whether the two are equal (not an ordering). */
	public static boolean compare(String a, String b) {
		return areEqual(a, b);
	}

	public static boolean areSame(String a, String b) {
		return areEqual(a, b);
	}

	public static boolean contentEquals(String a, String b) {
		return areEqual(a, b);
	}

	public static boolean safeEquals(String a, String b) {
		return areEqual(a, b);
	}

	public static boolean isIdentical(String a, String b) {
		return areEqual(a, b);
	}

	public static boolean equalsIgnoreCase(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	public static boolean isNull(Object x) {
		return x == null;
	}

	public static String concat(String a, String b) {
		if (a == null) {
			a = "";
		}
		if (b == null) {
			b = "";
		}
		return a.concat(b);
	}

	public static String join(String a, String b) {
		return concat(a, b);
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** The second argument is unused; callers pass null. */
	public static boolean isEmpty(String s, Object unused) {
		return isEmpty(s);
	}

	public static boolean isEmptyOrNull(String s, Object unused) {
		return isEmpty(s);
	}

	public static boolean isNullOrEmpty(String s) {
		return isEmpty(s);
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/** Null, empty or only white space. */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** Takes a start and a length, not an end index. */
	public static String substring(String s, int start, int length) {
		return s.substring(start, start + length);
	}

	public static String substr(String s, int start, int length) {
		return substring(s, start, length);
	}

	public static String substring(String s, int start) {
		return s.substring(start);
	}

	public static String substringFrom(String s, int start) {
		return substring(s, start);
	}

	/** Replaces every occurrence. */
	public static String replace(String s, String oldText, String newText) {
		return s.replace(oldText, newText == null ? "" : newText);
	}

	public static String replaceFirst(String s, String oldText, String newText) {
		int at = s.indexOf(oldText);
		if (at < 0) {
			return s;
		}
		return concat(concat(s.substring(0, at), newText), s.substring(at + oldText.length()));
	}

	public static int indexOf(String s, char c) {
		return s.indexOf(c);
	}

	public static boolean startsWith(String s, String prefix) {
		return s != null && s.startsWith(prefix);
	}

	public static boolean contains(String s, String part) {
		return s != null && s.indexOf(part) >= 0;
	}

	/** Splits at any of the separator chars; empty pieces are kept. */
	public static String[] split(String s, char[] separators) {
		ArrayList<String> parts = new ArrayList<String>();
		int from = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			for (int k = 0; k < separators.length; k++) {
				if (separators[k] == c) {
					parts.add(s.substring(from, i));
					from = i + 1;
					break;
				}
			}
		}
		parts.add(s.substring(from));
		return parts.toArray(new String[parts.size()]);
	}

	public static String trim(String s) {
		return s.trim();
	}

	/** Strips leading and trailing white space. */
	public static String normalize(String s) {
		return trim(s);
	}

	/** The id of a name, used for map buckets and slot/widget ids; null gives 0. */
	public static int idOf(String s) {
		return s == null ? 0 : s.hashCode();
	}

	public static int hash(String s) {
		return idOf(s);
	}

	public static int stringHash(String s) {
		return idOf(s);
	}

	public static int hashOf(String s) {
		return idOf(s);
	}

	public static int toId(String s) {
		return idOf(s);
	}

	public static int toInt(String s) {
		return idOf(s);
	}

	/**
	 * A key that is never null, trimmed as UiBootstrap.applyCommand trims a command's name: the
	 * follow-up of RubiesToResourceCmd(res, n, Follow[...]) comes after ", ".
	 */
	public static String toKey(String s) {
		return s == null ? "" : trim(s);
	}
}
