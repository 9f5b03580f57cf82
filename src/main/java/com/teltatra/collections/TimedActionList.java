/*
 * A growable list of TimedAction. create starts on the shared emptyItems array, so initEmptyItems
 * must run first. add appends at index size and grows the storage through ensureCapacity and
 * setCapacity. removeAt shifts later elements down so that indices stay contiguous.
 */
package com.teltatra.collections;

import com.teltatra.engine.TimedAction;

public class TimedActionList {

	public static void initEmptyItems() {

		emptyItems = new TimedAction[0];
	}

	public static TimedActionList create() {

		return new TimedActionList().useEmptyItems();
	}

	public TimedAction[] items;
	public int size;

	public final int add(TimedAction item) {

		if (size == items.length) {
			// Growth happens before the write, so the shared zero-length array is never written
			// into.
			ensureCapacity(size + 1);
		}
		items[size] = item;
		++size;

		// Returns the count after adding, which is 1 after the first action.
		return size;
	}

	public final int size() {
		return size;
	}

	public TimedActionList() {
		super();
		this.items = null;
		this.size = 0;
	}

	public final TimedActionList useEmptyItems() {

		this.items = emptyItems;

		return this;
	}

	public final void ensureCapacity(int minCapacity) {

		// An empty array grows to 4; otherwise the length doubles, unless minCapacity is larger.
		// For example, length 4 needing 9 becomes 9.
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

		// size drops before the shift. For example, removing index 0 of 3 moves items[1] and
		// items[2] down one slot, then nulls items[2] to drop the stale reference.
		--size;

		if (index < size) {
			for (; index < size; ++index) {
				items[index] = items[index + 1];
			}
		}
		items[size] = null;
	}

	public final TimedAction get(int index) {
		return items[index];
	}

	public final void setCapacity(int capacity) {

		if (capacity != this.items.length) {
			if (capacity > 0) {
				TimedAction[] newItems = new TimedAction[capacity];
				if (this.size > 0) {
					// Only the first size actions are copied, so each keeps its index.
					for (int i = 0; i < this.size; ++i) {
						newItems[i] = items[i];
					}
				}
				items = newItems;
			} else {
				this.items = new TimedAction[4];
			}
		}
	}

	public static TimedAction[] emptyItems;
}
