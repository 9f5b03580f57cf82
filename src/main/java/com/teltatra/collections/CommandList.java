/*
 * Growable array of Command references: create attaches the shared emptyArray, which initEmpty
 * must have set, and add grows storage through ensureCapacity and resize. get indexes the backing
 * array directly, so it can reach spare null slots at or beyond size.
 */
package com.teltatra.collections;

import com.teltatra.a.j.c.command.Command;

public class CommandList {
	public Command[] array = null;
	public int size = 0;
	public static Command[] emptyArray;

	public static void initEmpty() {
		emptyArray = new Command[0];
	}

	public static CommandList create() { return new CommandList().useEmptyArray(); }

	public final int getSize() { return this.size; }

	/**
	 * Returns the new size, one past the index just written: adding to an empty list stores at
	 * index 0 and returns 1.
	 */
	public final int add(Command item) {
		if (this.size == array.length)
			ensureCapacity(size + 1);
		this.array[this.size] = item;
		this.size++;
		return this.size;
	}

	public final CommandList useEmptyArray() {
		this.array = emptyArray;
		return this;
	}

	public final void resize(int newCapacity) {
		if (newCapacity != this.array.length)
			if (newCapacity > 0) {
				Command[] newArray = new Command[newCapacity];
				if (this.size > 0)
					for (int i=0; i < this.size; ++i)
						newArray[i] = this.array[i];
				this.array = newArray;
			} else
				this.array = new Command[4];
	}

	public final void ensureCapacity(int minCapacity) {
		int oldCapacity = this.array.length;
		if (oldCapacity < minCapacity) {
			// An empty array jumps to four slots; otherwise capacity doubles, raised to
			// minCapacity if doubling falls short.
			int newCapacity = (oldCapacity == 0 ? 4 : oldCapacity * 2);
			if (newCapacity < minCapacity)
				newCapacity = minCapacity;
			resize(newCapacity);
		}
	}

	public final Command get(int i) { return this.array[i]; }
}
