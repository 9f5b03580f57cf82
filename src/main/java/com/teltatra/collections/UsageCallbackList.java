/*
 * A growable list of UsageCallback with no factory or constructor of its own, so items starts
 * null. Callers assign items, for example to emptyItems after initEmptyItems, before the first
 * add. add then grows the storage through ensureCapacity and setCapacity.
 */
package com.teltatra.collections;

import com.teltatra.hugo.UsageCallback;

public class UsageCallbackList {

	public static void initEmptyItems() {

		emptyItems = new UsageCallback[0];
	}

	public UsageCallback[] items;
	public int size;

	public final int add(UsageCallback item) {

		// A full array is swapped for a larger copy before the write, so a shared zero-length
		// array is never written.
		if (size == items.length) {
			ensureCapacity(size + 1);
		}
		items[size] = item;
		++size;

		// Returns the count after adding, so the first add returns 1.
		return size;
	}

	public final int size() {
		return size;
	}

	public final void ensureCapacity(int minCapacity) {

		// An empty array grows to 4; otherwise the length doubles, raised to minCapacity if that
		// is larger. For example, length 4 needing 5 becomes 8.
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

	public final UsageCallback get(int index) {
		return items[index];
	}

	public final void setCapacity(int capacity) {

		if (capacity != this.items.length) {
			if (capacity > 0) {
				UsageCallback[] newItems = new UsageCallback[capacity];
				// Copying stops at size, so only the used callbacks move, each keeping its index.
				if (this.size > 0) {
					for (int i = 0; i < this.size; ++i) {
						newItems[i] = items[i];
					}
				}
				items = newItems;
			} else {
				this.items = new UsageCallback[4];
			}
		}
	}

	public static UsageCallback[] emptyItems;
}
