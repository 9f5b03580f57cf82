package com.teltatra.rfnative.rflib.util;

/**
 * Null-safe equality and hashing of objects, for the lists and maps.
 */
public class ObjectUtil {

	/** Two nulls are equal; otherwise a.equals(b). */
	public static boolean areEqual(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	public static boolean equal(Object a, Object b) {
		return areEqual(a, b);
	}

	/** null gives 0. */
	public static int hashOf(Object key) {
		return key == null ? 0 : key.hashCode();
	}
}
