package com.teltatra.rfnative.rflib.util;

import com.teltatra.rfnative.rflib.text.NumberFormat;

/**
 * Hashing and equality of int keys; the bodies are NumberFormat's.
 */
public class IntHashing {

	public static int hashOf(int key) {
		return NumberFormat.hashInt(key);
	}

	public static boolean areEqual(int a, int b) {
		return NumberFormat.intEquals(a, b);
	}
}
