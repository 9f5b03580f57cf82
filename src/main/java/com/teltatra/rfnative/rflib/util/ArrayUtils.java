package com.teltatra.rfnative.rflib.util;

/**
 * The helpers of ArrayUtil under the name some callers use.
 */
public class ArrayUtils extends ArrayUtil {

	public static void clearRefs(Object[] array, int from, int count) {
		clearObjects(array, from, count);
	}
}
