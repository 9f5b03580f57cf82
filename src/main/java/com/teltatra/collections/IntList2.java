/*
 * An int array paired with a used count. create relies on initShared having run, otherwise init
 * leaves items null.
 */
package com.teltatra.collections;

public class IntList2 {
	static public int[] emptyArray;
	static public void initShared() {
		emptyArray = new int[0];
	}
	public int[] items;
	public int size;
	public IntList2() {
		this.items = null;
		this.size = 0;
	}
	static public IntList2
	create() {
		return new com.teltatra.collections.IntList2().init();
	}
	public final IntList2
	init() {
		this.items = com.teltatra.collections.IntList2.emptyArray;
		return this;
	}
}
