package com.teltatra.rfnative.rflib.util;

import com.teltatra.rfnative.rflib.RFLib;

/**
 * Clearing and copying parts of arrays.
 */
public class ArrayUtil {

	/** Sets count ints from index from to 0. */
	public static void clearInts(int[] array, int from, int count) {
		for (int i = from; i < from + count; i++) {
			array[i] = 0;
		}
	}

	/** Sets count elements from index from to null. */
	public static void clearObjects(Object[] array, int from, int count) {
		for (int i = from; i < from + count; i++) {
			array[i] = null;
		}
	}

	public static void fill(int[] array, int from, int count) {
		clearInts(array, from, count);
	}

	public static void fillNull(Object[] array, int from, int count) {
		clearObjects(array, from, count);
	}

	public static void arrayCopy(Object src, int srcPos, Object dst, int dstPos, int len) {
		RFLib.arrayCopy(src, srcPos, dst, dstPos, len);
	}
}
