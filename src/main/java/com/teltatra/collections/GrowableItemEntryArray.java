/*
 * Appendable list of ItemEntry references. add grows the backing array through ensureCapacity and
 * resize, and clear empties it in place. create shares the static empty array, so initEmptyArray
 * must run first or add throws on a null array.
 */
package com.teltatra.collections;

import com.teltatra.ai.behavior.ItemEntry;

public class GrowableItemEntryArray {
	public ItemEntry[] elements = null;
	public int size = 0;

	public static ItemEntry[] emptyArray;

	public static void initEmptyArray() {
		emptyArray = new ItemEntry[0];
	}
	public static GrowableItemEntryArray create() { return new GrowableItemEntryArray().resetToEmpty(); }

    public final int getSize() { return this.size; }

    /**
     * Nulls the first size slots so entries can be collected, then sets size to 0. The capacity is
     * kept for reuse.
     */
    public final void clear() {
    	int i = 0, n = this.size;

    	ItemEntry empty = null;

    	while(i < n) {
    		this.elements[i++] = empty;
    	}

		this.size = 0;
    }

    public final int add(ItemEntry element) {
    	if(this.size == this.elements.length) { this.ensureCapacity(this.size + 1); }
        this.elements[this.size] = element;
        ++this.size;
        // Returns the new count, so the third add gives 3.
        return this.size;
    }

	public final GrowableItemEntryArray resetToEmpty() { this.elements = emptyArray; return this; }

	public final ItemEntry get(int index) { return this.elements[index]; }

	public final void resize(int capacity) {
		ItemEntry[] resized;
		int count;
		// Copies size elements, so capacity must be at least size; zero or less gives 4 slots.
		if(capacity != this.elements.length) {
			if(capacity > 0) {
				resized = new ItemEntry[capacity];
				if(this.size > 0) {
					int index = 0;
					for(count = this.size; index < count; ++index) {
						resized[index] = this.elements[index];
					}
				}
				this.elements = resized;
			} else {
				this.elements = new ItemEntry[4];
			}
		}
	}

	public final void ensureCapacity(int required) {
		// Length 0 grows to 4, otherwise doubles; required wins when larger: length 4 with
		// required 9 gives 9.
		if(this.elements.length < required) { int grown; if(this.elements.length == 0) { grown = 4; } else { grown = this.elements.length << 1; } this.resize(grown < required?required:grown); }
	}
}
