/*
 * Growable stack of strings with the same growth rules as IntStack: push grows the array through
 * ensureCapacity and setCapacity, and pop takes from the top. initEmptyArray must run before
 * create, because create installs the shared empty array and push reads its length.
 */
package com.teltatra.collections;

public class StringStack {
	public static String[] emptyArray;
	public String[] items;
	public int size;
	public static StringStack create() {
		StringStack _this = new StringStack();
		return _this.resetItems();
	}
	public final int getSize() {
		return this.size;
	}
	public final StringStack resetItems() {
		this.items = StringStack.emptyArray;
		return this;
	}
	public final String pop() {
		// Requires size > 0. The vacated slot is then nulled so the array stops referencing the
		// popped string.
		this.size -= 1;
		String item = this.items[this.size];
		this.items[this.size] = null;
		return item;
	}
	public final void push(String item) {
		if (this.size == this.items.length) {
			this.ensureCapacity(this.size + 1);
		}
		this.items[this.size++] = item;
	}
	public final void setCapacity(int newCapacity) {
		if (newCapacity != this.items.length) {
			if (newCapacity > 0) {
				String[] newBuffer = new String[newCapacity];
				if (this.size > 0) {
					for (int j = 0; j < this.size; j++) {
						newBuffer[j] = this.items[j];
					}
				}
				this.items = newBuffer;
			}
			else {
				this.items = new String[4];
			}
		}
	}
	public final void ensureCapacity(int min) {
		if (this.items.length < min) {
			// Starts at 4 from an empty array, otherwise doubles, and uses min directly when min
			// is larger: length 4 with min 9 gives 9.
			int grown = (this.items.length == 0) ? 4 : (this.items.length * 2);
			this.setCapacity(((grown < min) ? min : grown));
		}
	}
	public static void initEmptyArray() {
		StringStack.emptyArray = new String[0];

	}
	public StringStack() {
		this.items = null;
		this.size = 0;
	}
}
