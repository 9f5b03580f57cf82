/*
 * Holds Lifecycle references in a public array and count, with size and indexed reads. After
 * create the array is the shared zero-length array, so get throws ArrayIndexOutOfBoundsException
 * for every index until elements is replaced.
 */
package com.teltatra.collections;

import com.teltatra.engine.Lifecycle;

public class GrowableLifecycleArray {
    public Lifecycle[] elements = null;
	public int size = 0;

	public static Lifecycle[] emptyArray;

	public static void initEmptyArray() { emptyArray = new Lifecycle[0]; }

	public static GrowableLifecycleArray create() { return new GrowableLifecycleArray().resetToEmpty(); }

	public final GrowableLifecycleArray resetToEmpty() { this.elements = emptyArray; return this; }

	public final int getSize() { return this.size; }

	public final Lifecycle get(int index) { return this.elements[index]; }
}
