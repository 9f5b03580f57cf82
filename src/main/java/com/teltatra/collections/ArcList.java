/*
 * A growable array of Unit references, where items holds the slots and size counts the used
 * prefix, so slots from size upward are spare. create calls init, which points items at the shared
 * zero-length emptyArray, so initShared must have run first or items stays null. add,
 * ensureCapacity and setCapacity grow the storage, and removeAt shifts later entries down.
 */
package com.teltatra.collections;

import com.teltatra.unit.Unit;

public class ArcList {
	static public Unit[] emptyArray;
	static public void initShared() {
		emptyArray = new com.teltatra.unit.Unit[0];
	}
	public Unit[] items;
	public int size;
	public ArcList() {
		this.items = null;
		this.size = 0;
	}
	public final Unit
	set(Unit item,int index) {
		return this.items[index] = item;
	}
	static public ArcList
	create() {
		return new com.teltatra.collections.ArcList().init();
	}
	public final ArcList
	init() {
		// This array has length zero, so the first add grows into a new array before writing, and
		// the shared array itself is never filled.
		this.items = com.teltatra.collections.ArcList.emptyArray;
		return this;
	}
	public final int
	getSize() {
		return this.size;
	}
	public final Unit
	get(int index) {
		return this.items[index];
	}
	public final void
	removeAt(int index) {
		// Example: with size 3, removeAt(0) copies slots 1 and 2 down to 0 and 1. It then nulls
		// slot 2 so the dropped reference is not kept.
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
			// Growth starts at 4 and then doubles, unless the request is larger, in which case the
			// requested size is used.
			int newLength = this.items.length == 0 ? 4 : this.items.length * 2;
			if(newLength < capacity) newLength = capacity;
			this.setCapacity(newLength);
		}
	}
	public final int
	add(Unit item) {
		if(this.size == this.items.length) this.ensureCapacity(this.size + 1);
		this.items[this.size] = item;
		this.size++;
		return this.size;
	}
	public final void
	setCapacity(int capacity) {
		if(capacity != this.items.length) {
			if(capacity > 0) {
				Unit[] nitems = new Unit[capacity];
				if(this.size > 0) {
					int i = 0;
					while(i < this.size) {
						nitems[i] = this.items[i];
						++i;
					}
				}
				this.items = nitems;
			}
			else this.items = new Unit[4];
		}
	}

	public final int size() {
		return getSize();
	}
}
