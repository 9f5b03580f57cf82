/*
 * A growable list of ResultHandler. create starts on the shared emptyItems array, which requires
 * initEmptyItems first. add appends at index size and grows the storage through ensureCapacity and
 * setCapacity. clear resets the list but keeps its capacity.
 */
package com.teltatra.collections;

import com.teltatra.hugo.ResultHandler;

public class ResultHandlerArrayList {

	public static void initEmptyItems() {

		emptyItems = new ResultHandler[0];
	}

	public static ResultHandlerArrayList create() {

		return new ResultHandlerArrayList().useEmptyItems();
	}

	public ResultHandler[] items;
	public int size;

	public final int add(ResultHandler item) {

		// Growth happens before the write, so the shared zero-length array is replaced, never
		// written.
		if (size == items.length) {
			ensureCapacity(size + 1);
		}
		items[size] = item;
		++size;

		// Returns the count after adding, which is 1 after the first handler.
		return size;
	}

	public final int size() {
		return size;
	}

	public ResultHandlerArrayList() {
		super();
		this.items = null;
		this.size = 0;
	}

	public final void clear() {

		// Only the used slots are nulled, which releases the handlers while keeping the array for
		// reuse.
		for (int i = 0; i < size; ++i) {
			items[i] = null;
		}
		size = 0;
	}

	public final ResultHandlerArrayList useEmptyItems() {

		this.items = emptyItems;

		return this;
	}

	public final void ensureCapacity(int minCapacity) {

		// An empty array grows to 4; otherwise the length doubles, raised to minCapacity if that
		// is larger. For example, length 8 needing 9 becomes 16.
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

	public final ResultHandler get(int index) {
		return items[index];
	}

	public final void setCapacity(int capacity) {

		if (capacity != this.items.length) {
			if (capacity > 0) {
				ResultHandler[] newItems = new ResultHandler[capacity];
				// Only the first size handlers are copied, so each keeps its index in the new
				// array.
				if (this.size > 0) {
					for (int i = 0; i < this.size; ++i) {
						newItems[i] = items[i];
					}
				}
				items = newItems;
			} else {
				this.items = new ResultHandler[4];
			}
		}
	}

	public static ResultHandler[] emptyItems;
}
