/*
 * A growable array of SpriteStats references, where size counts the used prefix of items. create
 * points items at the shared zero-length emptyArray, which initShared must have set first. add
 * writes only after ensureCapacity has grown a full array through setCapacity, so the shared empty
 * array is never written to.
 */
package com.teltatra.collections;

import com.teltatra.unit.SpriteStats;

public class SpriteStatsList {
	static public SpriteStats[] emptyArray;
	static public void initShared() {
		emptyArray = new com.teltatra.unit.SpriteStats[0];
	}
	public SpriteStats[] items;
	public int size;
	public SpriteStatsList() {
		this.items = null;
		this.size = 0;
	}
	public final int
	getSize() {
		return this.size;
	}
	static public SpriteStatsList
	create() {
		return new com.teltatra.collections.SpriteStatsList().init();
	}
	public final void
	ensureCapacity(int capacity) {
		if(this.items.length < capacity) {
			// Example: length 0 becomes 4, length 4 asked for 5 becomes 8, and a request for 20
			// from length 4 takes 20.
			int newLength = this.items.length == 0 ? 4 : this.items.length * 2;
			if(newLength < capacity) newLength = capacity;
			this.setCapacity(newLength);
		}
	}
	public final SpriteStatsList
	init() {
		this.items = com.teltatra.collections.SpriteStatsList.emptyArray;
		return this;
	}
	public final void
	setCapacity(int capacity) {
		if(capacity != this.items.length) {
			if(capacity > 0) {
				// Only the first size slots are copied into the new array.
				SpriteStats[] nitems = new SpriteStats[capacity];
				if(this.size > 0) {
					int i = 0;
					while(i < this.size) {
						nitems[i] = this.items[i];
						++i;
					}
				}
				this.items = nitems;
			}
			else this.items = new SpriteStats[4];
		}
	}
	public final SpriteStats
	get(int index) {
		return this.items[index];
	}
	public final int
	add(SpriteStats item) {
		// Returns the size after the append, for example 1 after the first add.
		if(this.size == this.items.length) this.ensureCapacity(this.size + 1);
		this.items[this.size] = item;
		this.size++;
		return this.size;
	}
}
