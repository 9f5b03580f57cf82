/*
 * A growable array of RouteSprite references, where items holds the slots and size counts the used
 * prefix. create starts from the shared emptyArray, which initShared must have set, while
 * withCapacity preallocates instead. add grows storage through ensureCapacity and setCapacity.
 * remove pairs indexOf with removeAt, and copy builds a second list holding the same element
 * references.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.util.ObjectUtil;
import com.teltatra.unit.RouteSprite;

public class RouteSpriteList {
	static public RouteSprite[] emptyArray;
	static public void initShared() {
		emptyArray = new com.teltatra.unit.RouteSprite[0];
	}
	public RouteSprite[] items;
	public int size;
	public RouteSpriteList() {
		this.items = null;
		this.size = 0;
	}
	public final RouteSprite
	set(RouteSprite item,int index) {
		return this.items[index] = item;
	}
	static public RouteSpriteList
	withCapacity(int capacity) {
		return new com.teltatra.collections.RouteSpriteList().allocate(capacity);
	}
	static public RouteSpriteList
	create() {
		return new com.teltatra.collections.RouteSpriteList().init();
	}
	public final RouteSpriteList
	init() {
		this.items = com.teltatra.collections.RouteSpriteList.emptyArray;
		return this;
	}
	public final RouteSpriteList
	allocate(int capacity) {
		this.items = new RouteSprite[capacity];
		return this;
	}
	public final int
	getSize() {
		return this.size;
	}
	public final RouteSpriteList
	copy() {
		// The new list is sized to exactly n and receives the same references in order. Both lists
		// therefore share their elements but not their arrays, so replacing or removing a slot in
		// one leaves the other as it was.
		int n = this.getSize();
		RouteSpriteList o = com.teltatra.collections.RouteSpriteList.withCapacity(n);
		int i = 0;
		while(i < n) {
			o.add(this.items[i]);
			++i;
		}
		return o;
	}
	public final int
	indexOf(RouteSprite obj,int ind) {
		// Returns the first index at or after ind whose slot ObjectUtil.areEqual matches obj, or
		// -1 when there is none.
		while(ind < this.size) {
			if(ObjectUtil.areEqual(this.items[ind],obj)) return ind;
			++ind;
		}
		return -1;
	}
	public final void
	removeAt(int index) {
		--this.size;
		// Example: with size 3, removeAt(1) moves slot 2 to slot 1 and then nulls slot 2.
		if(index < this.size) {
			while(index < this.size) {
				this.items[index] = this.items[index + 1];
				++index;
			}
		}
		this.items[this.size] = null;
	}
	public final int
	add(RouteSprite item) {
		if(this.size == this.items.length) this.ensureCapacity(this.size + 1);
		this.items[this.size] = item;
		this.size++;
		return this.size;
	}
	public final void
	setCapacity(int capacity) {
		if(capacity != this.items.length) {
			if(capacity > 0) {
				RouteSprite[] nitems = new RouteSprite[capacity];
				if(this.size > 0) {
					int i = 0;
					while(i < this.size) {
						nitems[i] = this.items[i];
						++i;
					}
				}
				this.items = nitems;
			}
			else this.items = new RouteSprite[4];
		}
	}
	public final RouteSprite
	get(int index) {
		return this.items[index];
	}
	public final void
	remove(RouteSprite obj) {
		// Only the first match is removed, and a missing obj leaves the list unchanged.
		int idx = this.indexOf(obj,0);
		if(idx >= 0) this.removeAt(idx);
	}
	public final void
	clear() {
		// Nulls the used slots so the references are dropped. The array keeps its current length.
		int i = 0;
		while(i < this.size) {
			this.items[i] = null;
			++i;
		}
		this.size = 0;
	}
	public final void
	ensureCapacity(int capacity) {
		if(this.items.length < capacity) {
			// Doubles from a start of 4, but takes the requested capacity directly when doubling
			// is not enough.
			int newLength = this.items.length == 0 ? 4 : this.items.length * 2;
			if(newLength < capacity) newLength = capacity;
			this.setCapacity(newLength);
		}
	}

	public final int size() {
		return getSize();
	}
}
