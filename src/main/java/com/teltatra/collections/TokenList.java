/*
 * A growable list of IntValue. create starts it on the shared emptyTokens array, so
 * initEmptyTokens must run first. add appends at index size and grows the storage through
 * ensureCapacity and setCapacity. removeAt shifts later elements down so that indices stay
 * contiguous.
 */
package com.teltatra.collections;

import com.teltatra.engine.IntValue;

public class TokenList {

	public static void initEmptyTokens() {

		emptyTokens = new IntValue[0];
	}

	public static TokenList create() {

		return new TokenList().useEmptyTokens();
	}

	public IntValue[] items;
	public int size;

	public final int add(IntValue item) {

		if (size == items.length) {
			// A full array is replaced by a larger copy before writing, so emptyTokens itself is
			// never written.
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

	public TokenList() {
		super();
		this.items = null;
		this.size = 0;
	}

	public final TokenList useEmptyTokens() {

		this.items = emptyTokens;

		return this;
	}

	public final void ensureCapacity(int minCapacity) {

		// The first growth from length 0 gives 4, and each later growth doubles. For example,
		// length 4 needing 5 becomes 8, and needing 30 becomes 30.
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

		// size is lowered first, so the loop moves each element after index one slot left. The
		// last old slot is then nulled. For example, removing index 2 of 3 shifts nothing and just
		// nulls items[2].
		--size;

		if (index < size) {
			for (; index < size; ++index) {
				items[index] = items[index + 1];
			}
		}
		items[size] = null;
	}

	public final IntValue get(int index) {
		return items[index];
	}

	public final void setCapacity(int capacity) {

		if (capacity != this.items.length) {
			if (capacity > 0) {
				IntValue[] newItems = new IntValue[capacity];
				// Only the used prefix is copied into the new array, so every element keeps its
				// index.
				if (this.size > 0) {
					for (int i = 0; i < this.size; ++i) {
						newItems[i] = items[i];
					}
				}
				items = newItems;
			} else {
				this.items = new IntValue[4];
			}
		}
	}

	public static IntValue[] emptyTokens;
}
