package com.teltatra.collections;

/**
 * A list value of the maps that hold it. Only the shared empty array is called for so far, and
 * initEmptyArray must run before it is used.
 */
public class ZhList {
	public static Object[] emptyArray;

	public static void initEmptyArray() {
		emptyArray = new Object[0];
	}
}
