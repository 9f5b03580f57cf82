/*
 * Keeps ItemDefinition references in a growable array where items[0..size) are live. create points
 * items at the shared empty array through init; add grows through ensureCapacity, which picks a
 * length and hands it to setCapacity to copy the live cells.
 */
package com.teltatra.collections;

import com.teltatra.unit.ItemDefinition;

public class ItemDefinitionList {
	static public ItemDefinition[] emptyArray;
	static public void initShared() {
		emptyArray = new com.teltatra.unit.ItemDefinition[0];
	}
	public ItemDefinition[] items;
	public int size;
	/**
	 * The constructor leaves items null, so a list made with new needs init before add or get.
	 */
	public ItemDefinitionList() {
		this.items = null;
		this.size = 0;
	}
	public final int
	getSize() {
		return this.size;
	}
	static public ItemDefinitionList
	create() {
		return new com.teltatra.collections.ItemDefinitionList().init();
	}
	public final ItemDefinitionList
	init() {
		// Needs initShared first; all empty ItemDefinitionLists share this zero-length array until the first
		// add replaces it.
		this.items = com.teltatra.collections.ItemDefinitionList.emptyArray;
		return this;
	}
	public final ItemDefinition
	get(int index) {
		return this.items[index];
	}
	public final int
	add(ItemDefinition item) {
		if(this.size == this.items.length) this.ensureCapacity(this.size + 1);
		this.items[this.size] = item;
		this.size++;
		// Returns the new size.
		return this.size;
	}
	/**
	 * A positive capacity must be at least size, or the copy loop runs past nitems; zero or less
	 * gives four empty slots without copying the live cells.
	 */
	public final void
	setCapacity(int capacity) {
		if(capacity != this.items.length) {
			if(capacity > 0) {
				ItemDefinition[] nitems = new ItemDefinition[capacity];
				if(this.size > 0) {
					for(int i = 0; i < this.size; ++i) nitems[i] = this.items[i];
				}
				this.items = nitems;
			}
			else this.items = new ItemDefinition[4];
		}
	}
	public final void
	ensureCapacity(int capacity) {
		if(this.items.length < capacity) {
			// Growth: 0 to 4, then doubling, but at least the request; length 4 needing 5 gives 8.
			int newLength = this.items.length == 0 ? 4 : this.items.length * 2;
			if(newLength < capacity) newLength = capacity;
			this.setCapacity(newLength);
		}
	}
}
