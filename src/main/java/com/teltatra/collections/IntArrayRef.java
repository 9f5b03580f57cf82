/*
 * Holds an int array reference; create points items at the shared emptyArray, which stays null
 * until initEmptyArray runs.
 */
package com.teltatra.collections;

public class IntArrayRef {

	public static int[] emptyArray;
	public int[] items;
	public static IntArrayRef create() {
		IntArrayRef _this = new IntArrayRef();
		return _this.resetItems();
	}
	public final IntArrayRef resetItems() {
		this.items = IntArrayRef.emptyArray;
		return this;
	}
	public static void initEmptyArray() {
		IntArrayRef.emptyArray = new int[0];

	}
}
