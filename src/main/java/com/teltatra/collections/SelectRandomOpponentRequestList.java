/*
 * Growable array of SelectRandomOpponentRequest references. create attaches the shared emptyArray,
 * so initEmpty must have run first; add then grows the storage through ensureCapacity, which picks
 * the new capacity, and resize, which copies the used slots into the new array. get reads a slot
 * without checking it against size.
 */
package com.teltatra.collections;

import com.teltatra.hugo.SelectRandomOpponentRequest;

public class SelectRandomOpponentRequestList {
	public SelectRandomOpponentRequest[] array = null;
	public int size = 0;
	public static SelectRandomOpponentRequest[] emptyArray;

	public static void initEmpty() {
		emptyArray = new SelectRandomOpponentRequest[0];
	}

	public static SelectRandomOpponentRequestList create() { return new SelectRandomOpponentRequestList().useEmptyArray(); }

	public final int add(SelectRandomOpponentRequest item) {
		if (this.size == array.length)
			ensureCapacity(size + 1);
		this.array[this.size] = item;
		this.size++;
		return this.size;
	}

	public final SelectRandomOpponentRequestList useEmptyArray() {
		this.array = emptyArray;
		return this;
	}

	public final void resize(int newCapacity) {
		if (newCapacity != this.array.length)
			if (newCapacity > 0) {
				SelectRandomOpponentRequest[] newArray = new SelectRandomOpponentRequest[newCapacity];
				if (this.size > 0)
					for (int i=0; i < this.size; ++i)
						newArray[i] = this.array[i];
				this.array = newArray;
			} else
				this.array = new SelectRandomOpponentRequest[4];
	}

	public final void ensureCapacity(int minCapacity) {
		int oldCapacity = this.array.length;
		if (oldCapacity < minCapacity) {
			// An empty array becomes four slots; otherwise the capacity doubles, and minCapacity
			// wins if it is larger than double.
			int newCapacity = (oldCapacity == 0 ? 4 : oldCapacity * 2);
			if (newCapacity < minCapacity)
				newCapacity = minCapacity;
			resize(newCapacity);
		}
	}

	public final SelectRandomOpponentRequest get(int i) { return this.array[i]; }
}
