package com.teltatra.rfnative.rflib.keys;

import com.teltatra.rfnative.rflib.text.NumberFormat;

/**
 * Hashing and equality of int keys; the bodies are NumberFormat's.
 */
public class IntKeys {

	public static int hash(int key) {
		return NumberFormat.hashInt(key);
	}

	public static boolean areEqual(int a, int b) {
		return NumberFormat.intEquals(a, b);
	}
}
