/*
 * Pairs an int array with a size counter. The constructor leaves items null, and create swaps in
 * the shared emptyArray, which is null until initEmptyArray runs.
 */
package com.teltatra.collections;

public class IntBuffer {
	public static int[] emptyArray;
	public int[] items;
	public int size;
	public static IntBuffer create() {
		IntBuffer _this = new IntBuffer();
		return _this.resetItems();
	}
	public final IntBuffer resetItems() {
		this.items = IntBuffer.emptyArray;
		return this;
	}
	public static void initEmptyArray() {
		IntBuffer.emptyArray = new int[0];

	}
	public IntBuffer() {
		this.items = null;
		this.size = 0;
	}
}
