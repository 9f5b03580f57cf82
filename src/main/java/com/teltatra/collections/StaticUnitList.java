/*
 * Keeps StaticUnit references in a growable array whose live cells are items[0..size). create
 * points each list at the shared empty array from initShared, so initShared must run first, or
 * items stays null and add fails. add grows through ensureCapacity, and remove finds the first
 * equal item with indexOf and shifts the later ones left.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.util.ObjectUtil;
import com.teltatra.unit.StaticUnit;

public class StaticUnitList {
	/**
	 * The first add always swaps this zero-length array out before writing, because its length
	 * equals size 0.
	 */
	static public StaticUnit[] emptyArray;
	static public void initShared() {
		emptyArray = new com.teltatra.unit.StaticUnit[0];
	}
	public StaticUnit[] items;
	public int size;
	public StaticUnitList() {
		this.items = null;
		this.size = 0;
	}
	public final int
	getSize() {
		return this.size;
	}
	static public StaticUnitList
	create() {
		return new com.teltatra.collections.StaticUnitList().init();
	}
	public final StaticUnitList
	init() {
		this.items = com.teltatra.collections.StaticUnitList.emptyArray;
		return this;
	}
	public final int
	indexOf(StaticUnit obj,int ind) {
		while(ind < this.size) {
			if(ObjectUtil.areEqual(this.items[ind],obj)) return ind;
			++ind;
		}
		return -1;
	}
	public final void
	removeAt(int index) {
		// index must be below size; later items shift left and the freed end slot is nulled.
		--this.size;
		if(index < this.size) {
			while(index < this.size) {
				this.items[index] = this.items[index + 1];
				++index;
			}
		}
		this.items[this.size] = null;
	}
	public final void
	ensureCapacity(int capacity) {
		if(this.items.length < capacity) {
			// Length 0 needing 1 gives 4, and length 4 needing 5 gives 8.
			int newLength = this.items.length == 0 ? 4 : this.items.length * 2;
			if(newLength < capacity) newLength = capacity;
			this.setCapacity(newLength);
		}
	}
	public final void
	setCapacity(int capacity) {
		// Requires capacity >= size, or the copy overruns nitems; zero or below yields a new
		// length-4 array without the old items.
		if(capacity != this.items.length) {
			if(capacity > 0) {
				StaticUnit[] nitems = new StaticUnit[capacity];
				if(this.size > 0) {
					int i = 0;
					while(i < this.size) {
						nitems[i] = this.items[i];
						++i;
					}
				}
				this.items = nitems;
			}
			else this.items = new StaticUnit[4];
		}
	}
	public final StaticUnit
	get(int index) {
		return this.items[index];
	}
	public final int
	add(StaticUnit item) {
		if(this.size == this.items.length) this.ensureCapacity(this.size + 1);
		this.items[this.size] = item;
		this.size++;
		return this.size;
	}
	public final void
	remove(StaticUnit obj) {
		// Only the first equal item is removed, and an absent item leaves the list unchanged.
		int idx = this.indexOf(obj,0);
		if(idx >= 0) this.removeAt(idx);
	}

	public final int size() {
		return getSize();
	}

	public final StaticUnit getAt(int index) {
		return get(index);
	}
}
