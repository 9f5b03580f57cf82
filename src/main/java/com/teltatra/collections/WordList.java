/*
 * A growable array of ResourceRef references, where size counts the used prefix of items. create
 * starts it from the shared emptyArray, so initShared must run first. add grows a full array
 * through ensureCapacity, which doubles from 4 or jumps to the request, and setCapacity, which
 * copies the used prefix. clear empties the list but keeps the array.
 */
package com.teltatra.collections;

import com.teltatra.unit.ResourceRef;

public class WordList {
	static public ResourceRef[] emptyArray;
	static public void initShared() {
		emptyArray = new com.teltatra.unit.ResourceRef[0];
	}
	public ResourceRef[] items;
	public int size;
	public WordList() {
		this.items = null;
		this.size = 0;
	}
	static public WordList
	create() {
		return new com.teltatra.collections.WordList().init();
	}
	public final WordList
	init() {
		this.items = com.teltatra.collections.WordList.emptyArray;
		return this;
	}
	public final int
	getSize() {
		return this.size;
	}
	public final int
	add(ResourceRef item) {
		if(this.size == this.items.length) this.ensureCapacity(this.size + 1);
		this.items[this.size] = item;
		this.size++;
		return this.size;
	}
	public final void
	setCapacity(int capacity) {
		if(capacity != this.items.length) {
			if(capacity > 0) {
				// Copies only the first size entries into the new array.
				ResourceRef[] nitems = new ResourceRef[capacity];
				if(this.size > 0) {
					for(int i = 0; i < this.size; ++i) nitems[i] = this.items[i];
				}
				this.items = nitems;
			}
			else this.items = new ResourceRef[4];
		}
	}
	public final void
	ensureCapacity(int capacity) {
		if(this.items.length < capacity) {
			// Example: length 4 asked for 5 becomes 8, and length 4 asked for 20 becomes 20.
			int newLength = this.items.length == 0 ? 4 : this.items.length * 2;
			if(newLength < capacity) newLength = capacity;
			this.setCapacity(newLength);
		}
	}
	public final ResourceRef
	get(int index) {
		return this.items[index];
	}
	public final void
	clear() {
		// Nulling each used slot drops the references. The array length stays unchanged for later
		// adds.
		for(int i = 0; i < this.size; ++i) this.items[i] = null;
		this.size = 0;
	}
}
