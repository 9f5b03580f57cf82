/*
 * A growable list of primitive floats held in items, with size counting the used prefix. create
 * shares emptyFloats, so initEmptyFloats must run first. withCapacity preallocates instead. add
 * grows the storage through ensureCapacity and setCapacity, while clear and removeAt shrink size
 * and keep the capacity.
 */
package com.teltatra.collections;

public class FloatList {

	public static void initEmptyFloats() {

		emptyFloats = new float[0];
	}

	public static FloatList create() {

		return new FloatList().useEmptyFloats();
	}

	public static FloatList withCapacity(int capacity) {

		return new FloatList().allocate(capacity);
	}

	public float[] items;
	public int size;

	public final int add(float item) {

		// When the array is full it is replaced by a larger copy before the write, so the shared
		// emptyFloats array is never written.
		if (size == items.length) {
			ensureCapacity(size + 1);
		}
		items[size] = item;
		++size;

		// Returns the new count, so the first add returns 1.
		return size;
	}

	public final int size() {
		return size;
	}

	public FloatList() {
		super();
		this.items = null;
		this.size = 0;
	}

	public final FloatList useEmptyFloats() {

		this.items = emptyFloats;

		return this;
	}

	public final void ensureCapacity(int minCapacity) {

		// Growth starts at 4 from an empty array and doubles after that, unless minCapacity is
		// larger. For example, length 8 needing 9 becomes 16.
		if (items.length < minCapacity) {

			int capacity;
			if (items.length == 0) {
				capacity = 4;
			} else {
				capacity = items.length * 2;
			}
			if (capacity < minCapacity) {
				capacity = minCapacity;
			}

			setCapacity(capacity);
		}
	}

	public final FloatList allocate(int capacity) {

		// The new array is sized for capacity but size stays 0, so none of the preallocated slots
		// count as elements.
		this.items = new float[capacity];

		return this;
	}

	public final void clear() {

		// Only slots below size are zeroed, and the array keeps its length for reuse.
		for (int i = 0; i < size; ++i) {
			items[i] = 0.0F;
		}
		size = 0;
	}

	public final float get(int index) {
		return items[index];
	}

	public final float[] toArray() {

		int size = size();
		// The result is exactly size long, not the capacity. For example, 3 floats in an array of
		// length 8 give a length-3 array.
		float[] result = new float[size];

		for (int i = 0; i < size; ++i) {
			result[i] = items[i];
		}

		return result;
	}

	public final void setCapacity(int capacity) {

		if (capacity != this.items.length) {
			if (capacity > 0) {
				float[] newItems = new float[capacity];
				// Copying stops at size, so slots past the used prefix are not carried over.
				if (this.size > 0) {
					for (int i = 0; i < this.size; ++i) {
						newItems[i] = items[i];
					}
				}
				items = newItems;
			} else {
				this.items = new float[4];
			}
		}
	}

	public final float set(float item, int index) {

		items[index] = item;

		return item;
	}

	public final void removeAt(int index) {

		// size drops first, so the loop shifts every later element left by one. For example, with
		// size 3 and index 0, items[0]=items[1], items[1]=items[2], then items[2] is zeroed.
		--size;

		if (index < size) {
			for (; index < size; ++index) {
				items[index] = items[index + 1];
			}
		}
		items[size] = 0.0F;
	}

	public static float[] emptyFloats;
}
