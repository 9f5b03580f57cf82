/*
 * Growable array of LoadState references: create attaches the shared emptyArray, which initEmpty
 * must have set, and add grows storage by doubling through ensureCapacity and resize. get reads
 * the backing array directly, without checking the index against size.
 */
package com.teltatra.collections;

import com.teltatra.hugo.LoadState;

public class LoadStateList {
	public LoadState[] array = null;
	public int size = 0;
	public static LoadState[] emptyArray;

	public static void initEmpty() {
		emptyArray = new LoadState[0];
	}

	public static LoadStateList create() { return new LoadStateList().useEmptyArray(); }

	public final LoadStateList useEmptyArray() {
		this.array = emptyArray;
		return this;
	}

	public final int add(LoadState item) {
		if (this.size == array.length)
			ensureCapacity(size + 1);
		this.array[this.size] = item;
		this.size++;
		// The returned count is one past the index just written.
		return this.size;
	}

	public final void resize(int newCapacity) {
		if (newCapacity != this.array.length)
			if (newCapacity > 0) {
				LoadState[] newArray = new LoadState[newCapacity];
				if (this.size > 0)
					for (int i=0; i < this.size; ++i)
						newArray[i] = this.array[i];
				this.array = newArray;
			} else
				this.array = new LoadState[4];
	}

	public final void ensureCapacity(int minCapacity) {
		int oldCapacity = this.array.length;
		if (oldCapacity < minCapacity) {
			int newCapacity = (oldCapacity == 0 ? 4 : oldCapacity * 2);
			if (newCapacity < minCapacity)
				newCapacity = minCapacity;
			resize(newCapacity);
		}
	}

	public final LoadState get(int i) { return this.array[i]; }
}
