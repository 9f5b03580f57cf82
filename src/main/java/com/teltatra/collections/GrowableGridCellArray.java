/*
 * Appendable list of GridCell references, built either by create or by withCapacity. create shares
 * the static empty array from initEmptyArray, while withCapacity allocates a fresh array of the
 * given length. add grows the array through ensureCapacity and resize. clear empties the list but
 * keeps its capacity.
 */
package com.teltatra.collections;

import com.teltatra.engine.GridCell;

public class GrowableGridCellArray {
	public GridCell[] elements = null;
	public int size = 0;

	public static GridCell[] emptyArray;


	public static void initEmptyArray() {
		emptyArray = new GridCell[0];
	}
	public static GrowableGridCellArray create() {return new GrowableGridCellArray().resetToEmpty(); }


	public static GrowableGridCellArray withCapacity(int capacity) { GrowableGridCellArray array = new GrowableGridCellArray(); return array.allocate(capacity); }

	public final int getSize() { return this.size; }

    /**
     * Nulls only the first size slots so the cells can be collected, then resets size. The array
     * length stays, so refilling up to it needs no resize.
     */
    public final void clear() {
        int i = 0, n = size;

        GridCell e = null;

        while (i < n) {
        	elements[i++] = e;
        }

        size = 0;
    }

    public final GrowableGridCellArray resetToEmpty() {
		this.elements = emptyArray;
    	return this;
    }

	public final int add(GridCell element) {
		if(this.size == this.elements.length) { this.ensureCapacity(this.size + 1); }
		this.elements[this.size] = element;
		++this.size;
		return this.size;
	}

	/**
	 * Replaces the array without touching size, so it suits a fresh instance. A negative capacity
	 * throws NegativeArraySizeException; 0 leaves growth to start at 4 on the first add.
	 */
	public final GrowableGridCellArray allocate(int capacity) { this.elements = new GridCell[capacity]; return this; }

	public final void ensureCapacity(int required) {
		if(this.elements.length < required) { int grown; if(this.elements.length == 0) { grown = 4; } else { grown = this.elements.length << 1; } this.resize(grown < required?required:grown); }
	}

	/**
	 * Checks only the array bounds, not size, so indexes from size up to the length return null.
	 */
	public final GridCell get(int index) { return this.elements[index]; }

	public final void resize(int capacity) {
		GridCell[] resized;
		int count;
		// A capacity below size would overrun the new array in the copy loop, so callers pass at
		// least size. Zero or less gives 4 slots.
		if(capacity != this.elements.length) {
			if(capacity > 0) {
				resized = new GridCell[capacity];
				if(this.size > 0) {
					int index = 0;
					for(count = this.size; index < count; ++index) {
						resized[index] = this.elements[index];
					}
				}
				this.elements = resized;
			} else {
				this.elements = new GridCell[4];
			}
		}
	}
}
