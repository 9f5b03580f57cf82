/*
 * Growable array of BatchItem references: add appends at index size and calls ensureCapacity when
 * the array is full, and get reads a slot by index without checking it against size. A list from
 * create starts on the shared emptyArray, so initEmpty must have run first; the first add then
 * grows it to four slots.
 */
package com.teltatra.collections;

import com.teltatra.hugo.BatchItem;

public class BatchItemList {
	/**
	 * Backing store; slots from size up to array.length are spare and hold null.
	 */
	public BatchItem[] array = null;
	public int size = 0;
	public static BatchItem[] emptyArray;

	public static void initEmpty() {
		emptyArray = new BatchItem[0];
	}

	public static BatchItemList create() { return new BatchItemList().useEmptyArray(); }

	public final int getSize() { return this.size; }

	public final void clear() {
		for (int i = 0; i < this.size; ++i)
			this.array[i] = null;
		this.size = 0;
	}

	public final BatchItemList useEmptyArray() {
		this.array = emptyArray;
		return this;
	}

	public final int add(BatchItem item) {
		if (this.size == array.length)
			ensureCapacity(size + 1);
		this.array[this.size] = item;
		this.size++;
		return this.size;
	}

	public final void resize(int newCapacity) {
		if (newCapacity != this.array.length)
			if (newCapacity > 0) {
				BatchItem[] newArray = new BatchItem[newCapacity];
				if (this.size > 0)
					for (int i=0; i < this.size; ++i)
						newArray[i] = this.array[i];
				this.array = newArray;
			} else
				this.array = new BatchItem[4];
	}

	public final void ensureCapacity(int minCapacity) {
		int oldCapacity = this.array.length;
		if (oldCapacity < minCapacity) {
			// Capacity doubles, so a list starting empty grows 0, 4, 8, 16; a request above
			// double, such as 20 from a capacity of 4, is used as is.
			int newCapacity = (oldCapacity == 0 ? 4 : oldCapacity * 2);
			if (newCapacity < minCapacity)
				newCapacity = minCapacity;
			resize(newCapacity);
		}
	}

	public final BatchItem get(int i) { return this.array[i]; }
}
