/*
 * Growable array of Element references that create sizes to a caller-given capacity instead of the
 * shared empty array. add appends and grows by doubling when full, and removeAt closes the gap by
 * shifting later items left so the elements stay contiguous from index 0.
 */
package com.teltatra.collections;

import com.teltatra.motion.Element;

public class ElementList {
	public Element[] array = null;
	public int size = 0;
	public static Element[] emptyArray;

	public static void initEmpty() {
		emptyArray = new Element[0];
	}

	public static ElementList create(int capacity) { return new ElementList().withCapacity(capacity); }

	public final int getSize() { return this.size; }

	public final int add(Element item) {
		if (this.size == array.length)
			ensureCapacity(size + 1);
		this.array[this.size] = item;
		this.size++;
		return this.size;
	}

	/**
	 * Shifts every later element one slot left and nulls the freed last slot: with size 3 and i 0,
	 * size drops to 2, slots 0 and 1 take the old items 1 and 2, and slot 2 is nulled. i must be
	 * below the old size.
	 */
	public final void removeAt(int i) {
		this.size--;
		if (i < this.size)
			for (int i2=i; i2 < this.size; ++i2)
				this.array[i2] = this.array[i2 + 1];
		this.array[this.size] = null;
	}

	public final void resize(int newCapacity) {
		if (newCapacity != this.array.length)
			if (newCapacity > 0) {
				Element[] newArray = new Element[newCapacity];
				if (this.size > 0)
					for (int i=0; i < this.size; ++i)
						newArray[i] = this.array[i];
				this.array = newArray;
			} else
				this.array = new Element[4];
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

	/**
	 * Installs a fresh array of exactly capacity slots without copying; create uses it on a new,
	 * empty list. A capacity of 0 works, since the first add then grows the list to four slots.
	 */
	public final ElementList withCapacity(int capacity) {
		this.array = new Element[capacity];
		return this;
	}

	public final Element get(int i) { return this.array[i]; }
}
