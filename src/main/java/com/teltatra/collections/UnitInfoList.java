/*
 * A growable array of UnitInfo references, where size counts the used prefix of items. Both fields
 * start out as null and 0 in their declarations. create then points items at the shared
 * emptyArray, which initShared must have set first. add grows a full array through ensureCapacity
 * and setCapacity before writing.
 */
package com.teltatra.collections;

import com.teltatra.unit.UnitInfo;

public class UnitInfoList {
	static public UnitInfo[] emptyArray;
	static public void initShared() {
		emptyArray = new com.teltatra.unit.UnitInfo[0];
	}
	public UnitInfo[] items = null;
	public int size = 0;
	public final int
	getSize() {
		return this.size;
	}
	static public UnitInfoList
	create() {
		return new com.teltatra.collections.UnitInfoList().init();
	}
	public final UnitInfoList
	init() {
		this.items = com.teltatra.collections.UnitInfoList.emptyArray;
		return this;
	}
	public final int
	add(UnitInfo item) {
		if(this.size == this.items.length) this.ensureCapacity(this.size + 1);
		this.items[this.size] = item;
		this.size++;
		return this.size;
	}
	public final void
	setCapacity(int capacity) {
		// A capacity of zero or below installs a fresh 4-slot array, and an equal capacity does
		// nothing.
		if(capacity != this.items.length) {
			if(capacity > 0) {
				UnitInfo[] nitems = new UnitInfo[capacity];
				if(this.size > 0) {
					for(int i = 0; i < this.size; ++i) nitems[i] = this.items[i];
				}
				this.items = nitems;
			}
			else this.items = new UnitInfo[4];
		}
	}
	public final void
	ensureCapacity(int capacity) {
		if(this.items.length < capacity) {
			// Example: length 0 becomes 4, and length 4 asked for 5 becomes 8.
			int newLength = this.items.length == 0 ? 4 : this.items.length * 2;
			if(newLength < capacity) newLength = capacity;
			this.setCapacity(newLength);
		}
	}
	public final UnitInfo
	get(int index) {
		return this.items[index];
	}
}
