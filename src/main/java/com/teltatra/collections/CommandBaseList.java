/*
 * Growable array of CommandBase references that starts on the shared emptyArray, so initEmpty must
 * run before create. add appends and grows through ensureCapacity and resize, clear empties the
 * list while keeping its capacity, and toArray returns an exact-length copy.
 */
package com.teltatra.collections;

import com.teltatra.tlv.commands.base.CommandBase;

public class CommandBaseList {
	public CommandBase[] array = null;
	public int size = 0;
	public static CommandBase[] emptyArray;

	public static void initEmpty() {
		emptyArray = new CommandBase[0];
	}

	public static CommandBaseList create() { return new CommandBaseList().useEmptyArray(); }

	public final int getSize() { return this.size; }

	/**
	 * Nulls each used slot before zeroing size, so the list keeps no reference to the dropped
	 * items; the capacity stays as it was.
	 */
	public final void clear() {
		for (int i = 0; i < this.size; ++i)
			this.array[i] = null;
		this.size = 0;
	}

	public final CommandBaseList useEmptyArray() {
		this.array = emptyArray;
		return this;
	}

	/**
	 * Copies the first size entries into a new array of exactly that length, so the caller gets no
	 * spare null slots and later adds do not show up in the result.
	 */
	public final CommandBase[] toArray() {
		int count = getSize();
		CommandBase[] result = new CommandBase[count];
		for (int i=0; i < count; ++i)
			result[i] = this.array[i];
		return result;
	}

	public final int add(CommandBase item) {
		if (this.size == array.length)
			ensureCapacity(size + 1);
		this.array[this.size] = item;
		this.size++;
		return this.size;
	}

	public final void resize(int newCapacity) {
		if (newCapacity != this.array.length)
			if (newCapacity > 0) {
				CommandBase[] newArray = new CommandBase[newCapacity];
				if (this.size > 0)
					for (int i=0; i < this.size; ++i)
						newArray[i] = this.array[i];
				this.array = newArray;
			} else
				this.array = new CommandBase[4];
	}

	public final void ensureCapacity(int minCapacity) {
		int oldCapacity = this.array.length;
		if (oldCapacity < minCapacity) {
			// Doubling with a floor of four: from 4 a request for 5 gives 8, while a request for
			// 20 gives 20.
			int newCapacity = (oldCapacity == 0 ? 4 : oldCapacity * 2);
			if (newCapacity < minCapacity)
				newCapacity = minCapacity;
			resize(newCapacity);
		}
	}
}
