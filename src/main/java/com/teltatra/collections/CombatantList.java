/*
 * A growable array of Combatant references, where items holds the slots and size counts the used
 * prefix. create gives an empty list backed by the shared emptyArray, set up by initShared, while
 * withCapacity preallocates instead. add grows storage through ensureCapacity and setCapacity.
 * remove finds an entry with indexOf and then closes the gap with removeAt.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.util.ObjectUtil;
import com.teltatra.unit.Combatant;

public class CombatantList {
	static public Combatant[] emptyArray;
	static public void initShared() {
		emptyArray = new com.teltatra.unit.Combatant[0];
	}
	public Combatant[] items;
	public int size;
	public CombatantList() {
		this.items = null;
		this.size = 0;
	}
	static public CombatantList
	withCapacity(int capacity) {
		return new com.teltatra.collections.CombatantList().allocate(capacity);
	}
	static public CombatantList
	create() {
		return new com.teltatra.collections.CombatantList().init();
	}
	public final CombatantList
	init() {
		this.items = com.teltatra.collections.CombatantList.emptyArray;
		return this;
	}
	public final CombatantList
	allocate(int capacity) {
		this.items = new Combatant[capacity];
		return this;
	}
	public final int
	getSize() {
		return this.size;
	}
	public final int
	add(Combatant item) {
		// The array grows only when it is completely full. The return value is the new size, so
		// the first add returns 1.
		if(this.size == this.items.length) this.ensureCapacity(this.size + 1);
		this.items[this.size] = item;
		this.size++;
		return this.size;
	}
	public final void
	setCapacity(int capacity) {
		if(capacity != this.items.length) {
			if(capacity > 0) {
				Combatant[] nitems = new Combatant[capacity];
				if(this.size > 0) {
					int i = 0;
					while(i < this.size) {
						nitems[i] = this.items[i];
						++i;
					}
				}
				this.items = nitems;
			}
			else this.items = new Combatant[4];
		}
	}
	public final Combatant
	get(int index) {
		return this.items[index];
	}
	public final void
	removeAt(int index) {
		--this.size;
		// Entries after index move down one slot, and the last old slot is nulled so the list does
		// not keep the removed reference.
		if(index < this.size) {
			while(index < this.size) {
				this.items[index] = this.items[index + 1];
				++index;
			}
		}
		this.items[this.size] = null;
	}
	public final void
	clear() {
		// Only the used slots are nulled, so the references can be released. The array keeps its
		// length for reuse.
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
			// Examples: an empty array grows to 4, and length 4 asked for 5 becomes 8. Length 4
			// asked for 20 uses 20, because doubling would fall short.
			int newLength = this.items.length == 0 ? 4 : this.items.length * 2;
			if(newLength < capacity) newLength = capacity;
			this.setCapacity(newLength);
		}
	}
	public final void
	remove(Combatant obj) {
		// Only the first match found from index 0 is removed. When nothing matches, the list is
		// left unchanged.
		int idx = this.indexOf(obj,0);
		if(idx >= 0) this.removeAt(idx);
	}
	public final Combatant
	set(Combatant item,int index) {
		return this.items[index] = item;
	}
	public final int
	indexOf(Combatant obj,int ind) {
		// Scans from ind up to size, comparing with ObjectUtil.areEqual, and returns the first
		// matching index. It returns -1 when nothing matches or when ind is at or past size.
		while(ind < this.size) {
			if(ObjectUtil.areEqual(this.items[ind],obj)) return ind;
			++ind;
		}
		return -1;
	}

	public final int size() {
		return getSize();
	}
}
