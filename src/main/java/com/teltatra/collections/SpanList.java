/*
 * A growable list of Span. It starts either on the shared empty array through create or with a
 * preallocated array through withCapacity. add, and addAll through it, grow the storage with
 * ensureCapacity and setCapacity. copy and toArray give independent arrays of exactly the used
 * length, and clear empties the list but keeps its capacity.
 */
package com.teltatra.collections;

import com.teltatra.a.text.Span;

public class SpanList {

	public static void initEmptyItems() {

		emptyItems = new Span[0];
	}

	/**
	 * Needs initEmptyItems first. The shared zero-length array is replaced on the first add, so
	 * it is never written.
	 */
	public static SpanList create() {

		return new SpanList().useEmptyItems();
	}

	public static SpanList withCapacity(int capacity) {

		return new SpanList().allocate(capacity);
	}

	public Span[] items;
	public int size;

	public final int add(Span item) {

		// A full array is replaced by a larger copy before the write, so new storage is allocated
		// the first time a list made by create receives an item.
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

	public SpanList() {
		super();
		this.items = null;
		this.size = 0;
	}

	public final SpanList useEmptyItems() {

		this.items = emptyItems;

		return this;
	}

	public final void ensureCapacity(int minCapacity) {

		// From length 0 the array grows to 4; otherwise it doubles, and a larger minCapacity wins.
		// For example, length 4 needing 5 becomes 8.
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

	public final SpanList allocate(int capacity) {

		// size is left unchanged, so allocate only suits a list with no elements yet.
		this.items = new Span[capacity];

		return this;
	}

	public final void clear() {

		// Nulling the used slots drops Span references while the array keeps its length for later
		// adds.
		for (int i = 0; i < size; ++i) {
			items[i] = null;
		}
		size = 0;
	}

	public final void addAll(Span[] items) {

		// Each element goes through add, so the storage can grow several times over one call. For
		// example, 5 spans added to an empty list grow it to 4 and then to 8.
		for (int i = 0; i < items.length; ++i) {
			this.add(items[i]);
		}
	}

	public final Span get(int index) {
		return items[index];
	}

	public final SpanList copy() {

		int size = size();
		// The copy is preallocated to exactly size, so its adds never trigger growth. The Span
		// objects themselves are shared with this list, not duplicated.
		SpanList copy = SpanList.withCapacity(size);

		for (int i = 0; i < size; ++i) {
			copy.add(items[i]);
		}

		return copy;
	}

	public final Span[] toArray() {

		int size = size();
		// The result length is size rather than capacity. For example, 2 spans in an 8-slot array
		// give a length-2 array.
		Span[] result = new Span[size];

		for (int i = 0; i < size; ++i) {
			result[i] = items[i];
		}

		return result;
	}

	public final void setCapacity(int capacity) {

		if (capacity != this.items.length) {
			if (capacity > 0) {
				Span[] newItems = new Span[capacity];
				// Only the used prefix is copied, so every span keeps its index.
				if (this.size > 0) {
					for (int i = 0; i < this.size; ++i) {
						newItems[i] = items[i];
					}
				}
				items = newItems;
			} else {
				this.items = new Span[4];
			}
		}
	}

	public static Span[] emptyItems;
}
