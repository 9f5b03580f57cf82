/*
 * Holds one shared zero-length int array, created when initShared runs.
 */
package com.teltatra.collections;

public class IntArrayPool {
	static public int[] emptyInts;
	static public void initShared() {
		com.teltatra.collections.IntArrayPool.emptyInts = new int[0];
	}
}
