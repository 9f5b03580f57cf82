/*
 * A growable list of QueueCompletionListener. create starts on the shared emptyItems array, which
 * requires initEmptyItems first. add appends at index size and grows the storage through
 * ensureCapacity and setCapacity. clear empties the list but keeps the allocated array for reuse.
 */
package com.teltatra.collections;

import com.teltatra.hugo.QueueCompletionListener;

public class QueueCompletionListenerList {

	public static void initEmptyItems() {

		emptyItems = new QueueCompletionListener[0];
	}

	public static QueueCompletionListenerList create() {

		return new QueueCompletionListenerList().useEmptyItems();
	}

	public QueueCompletionListener[] items;
	public int size;

	public final int add(QueueCompletionListener item) {

		// A full array is swapped for a larger copy before writing, so the shared empty array is
		// never stored into.
		if (size == items.length) {
			ensureCapacity(size + 1);
		}
		items[size] = item;
		++size;

		// Returns the new count, so the first listener added returns 1.
		return size;
	}

	public final int size() {
		return size;
	}

	public QueueCompletionListenerList() {
		super();
		this.items = null;
		this.size = 0;
	}

	public final void clear() {

		// Nulling the used slots drops references to the old listeners, while the array length
		// stays the same, so later adds need not reallocate.
		for (int i = 0; i < size; ++i) {
			items[i] = null;
		}
		size = 0;
	}

	public final QueueCompletionListenerList useEmptyItems() {

		this.items = emptyItems;

		return this;
	}

	public final void ensureCapacity(int minCapacity) {

		// An empty array grows to 4 slots; otherwise the length doubles, but never to less than
		// minCapacity. For example, length 4 needing 5 becomes 8.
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

	public final QueueCompletionListener get(int index) {
		return items[index];
	}

	public final void setCapacity(int capacity) {

		if (capacity != this.items.length) {
			if (capacity > 0) {
				QueueCompletionListener[] newItems = new QueueCompletionListener[capacity];
				// Copying stops at size, so only live listeners move and each keeps its index.
				if (this.size > 0) {
					for (int i = 0; i < this.size; ++i) {
						newItems[i] = items[i];
					}
				}
				items = newItems;
			} else {
				this.items = new QueueCompletionListener[4];
			}
		}
	}

	public static QueueCompletionListener[] emptyItems;
}
