package com.teltatra.rfnative.rflib.util;

import com.teltatra.rfnative.rflib.text.NumberFormat;

/**
 * Hashing and equality of int keys; the bodies are NumberFormat's.
 */
public class IntUtils {

	public static int hash(int key) {
		return NumberFormat.hashInt(key);
	}

	public static boolean equal(int a, int b) {
		return NumberFormat.intEquals(a, b);
	}
}
