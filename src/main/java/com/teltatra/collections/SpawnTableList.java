/*
 * A growable array of SpawnTable references, where size counts the used prefix of items. create
 * starts from the shared emptyArray, so initShared must run first. Elements enter through add at
 * the end or through insert at any index. Both grow the array through ensureCapacity and
 * setCapacity before writing.
 */
package com.teltatra.collections;

import com.teltatra.unit.SpawnTable;

public class SpawnTableList {
	static public SpawnTable[] emptyArray;
	static public void initShared() {
		emptyArray = new com.teltatra.unit.SpawnTable[0];
	}
	public SpawnTable[] items;
	public int size;
	public SpawnTableList() {
		this.items = null;
		this.size = 0;
	}
	public final int
	getSize() {
		return this.size;
	}
	static public SpawnTableList
	create() {
		return new com.teltatra.collections.SpawnTableList().init();
	}
	public final SpawnTableList
	init() {
		this.items = com.teltatra.collections.SpawnTableList.emptyArray;
		return this;
	}
	public final int
	add(SpawnTable item) {
		if(this.size == this.items.length) this.ensureCapacity(this.size + 1);
		this.items[this.size] = item;
		this.size++;
		return this.size;
	}
	public final void
	setCapacity(int capacity) {
		if(capacity != this.items.length) {
			if(capacity > 0) {
				SpawnTable[] nitems = new SpawnTable[capacity];
				if(this.size > 0) {
					// Copies the first size entries, and the rest of the new array stays null.
					for(int i = 0; i < this.size; ++i) nitems[i] = this.items[i];
				}
				this.items = nitems;
			}
			else this.items = new SpawnTable[4];
		}
	}
	public final void
	ensureCapacity(int capacity) {
		if(this.items.length < capacity) {
			// Example: length 0 grows to 4, and length 4 asked for 5 grows to 8.
			int newLength = this.items.length == 0 ? 4 : this.items.length * 2;
			if(newLength < capacity) newLength = capacity;
			this.setCapacity(newLength);
		}
	}
	public final SpawnTable
	get(int index) {
		return this.items[index];
	}
	public final void
	insert(int insertIndex,SpawnTable item) {
		// Growing first makes sure slot size exists for the shift below.
		if(this.size == this.items.length) this.ensureCapacity(this.size + 1);
		if(insertIndex < this.size) {
			// Shifts from the end toward insertIndex so no entry is overwritten before it moves.
			// Example: with size 3, insert(1, x) moves slot 2 to 3 and slot 1 to 2, then writes x
			// at 1. An insertIndex equal to size skips the shift and appends.
			int i = this.size - 1;
			while(i >= insertIndex) {
				this.items[i + 1] = this.items[i];
				--i;
			}
		}
		this.items[insertIndex] = item;
		this.size++;
	}
}
