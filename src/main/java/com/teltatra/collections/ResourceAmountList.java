/*
 * A growable array of ResourceAmount references, where size counts the used prefix of items. A
 * list starts either empty through create, which needs initShared to have filled emptyArray, or
 * preallocated through withCapacity. add grows storage through ensureCapacity and setCapacity, and
 * getAt reads the same slot as get.
 */
package com.teltatra.collections;

import com.teltatra.unit.ResourceAmount;

public class ResourceAmountList {
	static public ResourceAmount[] emptyArray;
	static public void initShared() {
		emptyArray = new com.teltatra.unit.ResourceAmount[0];
	}
	public ResourceAmount[] items;
	public int size;
	public ResourceAmountList() {
		this.items = null;
		this.size = 0;
	}
	static public ResourceAmountList
	withCapacity(int capacity) {
		return new com.teltatra.collections.ResourceAmountList().allocate(capacity);
	}
	public final int
	getSize() {
		return this.size;
	}
	static public ResourceAmountList
	create() {
		return new com.teltatra.collections.ResourceAmountList().init();
	}
	public final void
	setCapacity(int capacity) {
		if(capacity != this.items.length) {
			// A capacity of zero or below installs a fresh 4-slot array instead of an empty one.
			if(capacity > 0) {
				ResourceAmount[] nitems = new ResourceAmount[capacity];
				if(this.size > 0) {
					// Only the first size entries are copied, and slots past them in the new array
					// stay null.
					for(int i = 0; i < this.size; ++i) nitems[i] = this.items[i];
				}
				this.items = nitems;
			}
			else this.items = new ResourceAmount[4];
		}
	}
	public final ResourceAmountList
	allocate(int capacity) {
		this.items = new ResourceAmount[capacity];
		return this;
	}
	public final void
	ensureCapacity(int capacity) {
		if(this.items.length < capacity) {
			// Example: length 4 asked for 5 becomes 8, and length 0 becomes 4.
			int newLength = this.items.length == 0 ? 4 : this.items.length * 2;
			if(newLength < capacity) newLength = capacity;
			this.setCapacity(newLength);
		}
	}
	public final ResourceAmountList
	init() {
		this.items = com.teltatra.collections.ResourceAmountList.emptyArray;
		return this;
	}
	public final int
	add(ResourceAmount obj) {
		if(this.size == this.items.length) this.ensureCapacity(this.size + 1);
		this.items[this.size] = obj;
		this.size++;
		return this.size;
	}
	public final ResourceAmount
	get(int index) {
		return this.items[index];
	}
	public final ResourceAmount
	getAt(int index) {
		return get(index);
	}
}
