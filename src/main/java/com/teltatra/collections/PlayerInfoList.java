/*
 * A growable list of PlayerInfo whose constructor leaves items null, so an instance is usable only
 * after withCapacity or allocate. add grows the storage through ensureCapacity and setCapacity.
 */
package com.teltatra.collections;

import com.teltatra.engine.games.PlayerInfo;

public class PlayerInfoList {

	public static void initEmptyItems() {

		emptyItems = new PlayerInfo[0];
	}

	public static PlayerInfoList withCapacity(int capacity) {

		return new PlayerInfoList().allocate(capacity);
	}

	public PlayerInfo[] items;
	public int size;

	public final int add(PlayerInfo item) {

		// Growth happens only when every slot is used. For example, allocate(0) followed by add
		// grows the array to 4.
		if (size == items.length) {
			ensureCapacity(size + 1);
		}
		items[size] = item;
		++size;

		// Returns the count after adding, so it is 1 after the first item.
		return size;
	}

	public PlayerInfoList() {
		super();
	}

	public final void ensureCapacity(int minCapacity) {

		// From length 0 the array grows to 4; otherwise it doubles, raised to minCapacity if that
		// is larger. For example, length 3 needing 4 becomes 6.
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

	public final PlayerInfoList allocate(int capacity) {

		// Allocating resets the storage without touching size, so it is meant for fresh lists
		// where size is 0.
		this.items = new PlayerInfo[capacity];

		return this;
	}

	public final void setCapacity(int capacity) {

		if (capacity != this.items.length) {
			if (capacity > 0) {
				PlayerInfo[] newItems = new PlayerInfo[capacity];
				// Only the used prefix is copied, so every element keeps its index in the new
				// array.
				if (this.size > 0) {
					for (int i = 0; i < this.size; ++i) {
						newItems[i] = items[i];
					}
				}
				items = newItems;
			} else {
				this.items = new PlayerInfo[4];
			}
		}
	}

	public static PlayerInfo[] emptyItems;
}
