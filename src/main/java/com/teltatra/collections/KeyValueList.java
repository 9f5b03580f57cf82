/*
 * A growable list of KeyValue that has no create factory. A new instance has null items, so
 * callers run useEmptyItems, after initEmptyItems, before the first add. add grows the storage
 * through ensureCapacity and setCapacity, and removeAt closes gaps by shifting.
 */
package com.teltatra.collections;

import com.teltatra.engine.KeyValue;

public class KeyValueList {

	public static void initEmptyItems() {

		emptyItems = new KeyValue[0];
	}

	public KeyValue[] items;
	public int size;

	public final int add(KeyValue item) {

		// Growing before the write means the shared zero-length array is swapped out rather than
		// written into.
		if (size == items.length) {
			ensureCapacity(size + 1);
		}
		items[size] = item;
		++size;

		// Returns the new size, so the first add returns 1.
		return size;
	}

	public final int size() {
		return size;
	}

	public KeyValueList() {
		super();
		this.items = null;
		this.size = 0;
	}

	public final KeyValueList useEmptyItems() {

		this.items = emptyItems;

		return this;
	}

	public final void ensureCapacity(int minCapacity) {

		// An empty array grows to 4, and otherwise the length doubles. For example, length 4
		// needing 5 becomes 8, and needing 12 becomes 12.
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

	public final void removeAt(int index) {

		// size is lowered before the shift, so the loop moves each element after index one slot
		// left. For example, removing index 1 of 4 copies items[2] and items[3] down, then nulls
		// items[3].
		--size;

		if (index < size) {
			for (; index < size; ++index) {
				items[index] = items[index + 1];
			}
		}
		// Clearing the vacated last slot stops the array from keeping a reference to the moved
		// element.
		items[size] = null;
	}

	public final KeyValue get(int index) {
		return items[index];
	}

	public final void setCapacity(int capacity) {

		if (capacity != this.items.length) {
			if (capacity > 0) {
				KeyValue[] newItems = new KeyValue[capacity];
				if (this.size > 0) {
					for (int i = 0; i < this.size; ++i) {
						newItems[i] = items[i];
					}
				}
				items = newItems;
			} else {
				this.items = new KeyValue[4];
			}
		}
	}

	public static KeyValue[] emptyItems;
}
