/*
 * A growable list of CheckForOngoingBattleRequest. The items array is the backing store, and size
 * counts how many leading slots are in use. create starts the list on the shared emptyItems array,
 * so initEmptyItems must run first. add then grows the storage through ensureCapacity and
 * setCapacity.
 */
package com.teltatra.collections;

import com.teltatra.hugo.CheckForOngoingBattleRequest;

public class CheckForOngoingBattleRequestList {

	public static void initEmptyItems() {

		emptyItems = new CheckForOngoingBattleRequest[0];
	}

	public static CheckForOngoingBattleRequestList create() {

		return new CheckForOngoingBattleRequestList().useEmptyItems();
	}

	public CheckForOngoingBattleRequest[] items;
	public int size;

	public final int add(CheckForOngoingBattleRequest item) {

		// A full array is swapped for a larger copy before the write, so the shared zero-length
		// array is never stored into.
		if (size == items.length) {
			ensureCapacity(size + 1);
		}
		items[size] = item;
		++size;

		// Returns the count after adding, so the first add returns 1.
		return size;
	}

	public CheckForOngoingBattleRequestList() {
		super();
		this.items = null;
		this.size = 0;
	}

	public final CheckForOngoingBattleRequestList useEmptyItems() {

		this.items = emptyItems;

		return this;
	}

	public final void ensureCapacity(int minCapacity) {

		// Growth only happens when the array is too short. A zero-length array becomes 4;
		// otherwise the length doubles. For example, length 4 needing 5 becomes 8, and needing 20
		// jumps straight to 20.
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

	public final CheckForOngoingBattleRequest get(int index) {
		return items[index];
	}

	public final void setCapacity(int capacity) {

		if (capacity != this.items.length) {
			if (capacity > 0) {
				CheckForOngoingBattleRequest[] newItems = new CheckForOngoingBattleRequest[capacity];
				// Only the first size slots are carried over, so every used element keeps its
				// index.
				if (this.size > 0) {
					for (int i = 0; i < this.size; ++i) {
						newItems[i] = items[i];
					}
				}
				items = newItems;
			} else {
				this.items = new CheckForOngoingBattleRequest[4];
			}
		}
	}

	public static CheckForOngoingBattleRequest[] emptyItems;
}
