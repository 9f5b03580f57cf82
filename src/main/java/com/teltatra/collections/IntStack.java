/*
 * Growable stack of ints: push writes at index size and grows through ensureCapacity and
 * setCapacity, while pop and peek read from the top. initEmptyArray must run before create,
 * because create installs the shared empty array and push reads its length.
 */
package com.teltatra.collections;

public class IntStack {
	public static int[] emptyArray;
	public int[] items;
	public int size;
	public static IntStack create() {
		IntStack _this = new IntStack();
		return _this.resetItems();
	}
	public static IntStack createWithCapacity(int capacity) {
		IntStack _this = new IntStack();
		return _this.allocate(capacity);
	}
	public final int getSize() {
		return this.size;
	}
	public final IntStack resetItems() {
		this.items = IntStack.emptyArray;
		return this;
	}
	public final int peek() {
		// Requires size > 0, since on an empty stack the index is -1.
		return this.items[this.size - 1];
	}
	public final int pop() {
		this.size -= 1;
		int item = this.items[this.size];
		this.items[this.size] = 0;
		return item;
	}
	public final void setCapacity(int newCapacity) {
		if (newCapacity != this.items.length) {
			if (newCapacity > 0) {
				int[] newBuffer = new int[newCapacity];
				if (this.size > 0) {
					for (int j = 0; j < this.size; j++) {
						newBuffer[j] = this.items[j];
					}
				}
				this.items = newBuffer;
			}
			else {
				// A non-positive request that differs from the current length yields a 4-slot
				// array.
				this.items = new int[4];
			}
		}
	}
	public final void ensureCapacity(int min) {
		if (this.items.length < min) {
			// Starts at 4 from an empty array and otherwise doubles, jumping straight to min if
			// that is larger: length 4 with min 5 gives 8, and with min 20 gives 20.
			int grown = (this.items.length == 0) ? 4 : (this.items.length * 2);
			this.setCapacity(((grown < min) ? min : grown));
		}
	}
	public final int get(int i) {
		return this.items[i];
	}
	public final IntStack allocate(int size) {
		this.items = new int[size];
		return this;
	}
	public final void push(int item) {
		if (this.size == this.items.length) {
			this.ensureCapacity(this.size + 1);
		}
		this.items[this.size++] = item;
	}
	public static void initEmptyArray() {
		IntStack.emptyArray = new int[0];

	}
	public IntStack() {
		this.items = null;
		this.size = 0;
	}
}
