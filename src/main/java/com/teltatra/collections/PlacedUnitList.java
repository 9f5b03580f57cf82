/*
 * Keeps PlacedUnit references in a growable array with items[0..size) live. A list starts on the
 * shared empty array (create, after initShared) or on an exact-size array (withCapacity). add
 * grows through ensureCapacity and setCapacity, and removal shifts later cells left so order is
 * kept. copy and toArray each return a new container holding the same references.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.util.ObjectUtil;
import com.teltatra.unit.PlacedUnit;

public class PlacedUnitList {
	static public PlacedUnit[] emptyArray;
	static public void initShared() {
		emptyArray = new com.teltatra.unit.PlacedUnit[0];
	}
	public PlacedUnit[] items;
	public int size;
	public PlacedUnitList() {
		this.items = null;
		this.size = 0;
	}
	/**
	 * Capacity 0 gives a zero-length array, which the first add replaces with four slots.
	 */
	static public PlacedUnitList
	withCapacity(int capacity) {
		return new com.teltatra.collections.PlacedUnitList().allocate(capacity);
	}
	public final int
	getSize() {
		return this.size;
	}
	static public PlacedUnitList
	create() {
		return new com.teltatra.collections.PlacedUnitList().init();
	}
	/**
	 * A positive capacity must be at least size; zero or less gives four empty slots without
	 * copying the live cells.
	 */
	public final void
	setCapacity(int capacity) {
		if(capacity != this.items.length) {
			if(capacity > 0) {
				PlacedUnit[] nitems = new PlacedUnit[capacity];
				if(this.size > 0) {
					for(int i = 0; i < this.size; ++i) nitems[i] = this.items[i];
				}
				this.items = nitems;
			}
			else this.items = new PlacedUnit[4];
		}
	}
	public final PlacedUnitList
	allocate(int capacity) {
		this.items = new PlacedUnit[capacity];
		return this;
	}
	public final void
	ensureCapacity(int capacity) {
		if(this.items.length < capacity) {
			int newLength = this.items.length == 0 ? 4 : this.items.length * 2;
			if(newLength < capacity) newLength = capacity;
			this.setCapacity(newLength);
		}
	}
	public final PlacedUnit
	get(int index) {
		return this.items[index];
	}
	public final PlacedUnitList
	init() {
		this.items = com.teltatra.collections.PlacedUnitList.emptyArray;
		return this;
	}
	/**
	 * The result has exactly size cells, not the array's capacity, so spare slots are left out.
	 */
	public final PlacedUnit[]
	toArray() {
		int n = this.getSize();
		PlacedUnit[] arr = new PlacedUnit[n];
		int i = 0;
		while(i < n) {
			arr[i] = this.items[i];
			++i;
		}
		return arr;
	}
	public final int
	add(PlacedUnit obj) {
		if(this.size == this.items.length) this.ensureCapacity(this.size + 1);
		this.items[this.size] = obj;
		this.size++;
		return this.size;
	}
	/**
	 * The new list is sized to size, so its adds never grow it; for size 0 it gets a zero-length
	 * array.
	 */
	public final PlacedUnitList
	copy() {
		int n = this.getSize();
		PlacedUnitList o = com.teltatra.collections.PlacedUnitList.withCapacity(n);
		int i = 0;
		while(i < n) {
			o.add(this.items[i]);
			++i;
		}
		return o;
	}
	/**
	 * Compares from ind onward with ObjectUtil.areEqual; ind at or past size returns -1, and a
	 * negative ind throws.
	 */
	public final int
	indexOf(PlacedUnit obj,int ind) {
		while(ind < this.size) {
			if(ObjectUtil.areEqual(this.items[ind],obj)) return ind;
			++ind;
		}
		return -1;
	}
	public final void
	addAll(PlacedUnit[] items) {
		int i = 0;
		while(i < items.length) {
			PlacedUnit item = items[i++];
			this.add(item);
		}
	}
	public final void
	removeAt(int index) {
		// index must be below size. Size drops first so the shift stops at the new end, then the
		// freed last slot is nulled.
		--this.size;
		if(index < this.size) {
			while(index < this.size) {
				this.items[index] = this.items[index + 1];
				++index;
			}
		}
		this.items[this.size] = null;
	}
	/**
	 * Only the first equal entry is removed; a missing obj leaves the list as it is.
	 */
	public final void
	remove(PlacedUnit obj) {
		int idx = this.indexOf(obj,0);
		if(idx >= 0) this.removeAt(idx);
	}
	public final void
	clear() {
		// Clears references but keeps the array's capacity.
		int i = 0;
		while(i < this.size) {
			this.items[i] = null;
			++i;
		}
		this.size = 0;
	}
}
