/*
 * Appendable list of PerkEntry references. add grows the array by ensureCapacity and resize when
 * it is full, and clear empties it without shrinking. create shares the static empty array, so
 * initEmptyArray must run before the first add or the null array makes add throw.
 */
package com.teltatra.collections;

import com.teltatra.ai.behavior.PerkEntry;

public class GrowablePerkEntryArray {
    public PerkEntry[] elements = null;
    public int size = 0;

    public static PerkEntry[] emptyArray;

    public static void initEmptyArray() {
    	emptyArray = new PerkEntry[0];
    }

    public static GrowablePerkEntryArray create() { return new GrowablePerkEntryArray().resetToEmpty(); }

    public final int getSize() { return this.size; }

    /**
     * Writes null over each used slot so entries can be collected, then zeroes size; the array
     * length is kept.
     */
    public final void clear() {
        int i = 0;

        int n = this.size;

        while(i < n) {
        	this.elements[i++] = null;
        }

        this.size = 0;
    }

    public final int add(PerkEntry element) {
    	if(this.size == this.elements.length) { this.ensureCapacity(this.size + 1); }
        this.elements[this.size] = element;
        ++this.size;
        // Returns the count after appending, so the first add gives 1.
        return this.size;
    }

    public final GrowablePerkEntryArray resetToEmpty() { this.elements = emptyArray; return this; }

    public final PerkEntry get(int index) { return this.elements[index]; }

    public final void resize(int capacity) {
		PerkEntry[] resized;
		int count;
		// Only the first size elements are copied, so capacity must be at least size; zero or less
		// becomes 4.
		if(capacity != this.elements.length) {
			if(capacity > 0) {
				resized = new PerkEntry[capacity];
				if(this.size > 0) {
					int index = 0;
					for(count = this.size; index < count; ++index) {
						resized[index] = this.elements[index];
					}
				}
				this.elements = resized;
			} else {
				this.elements = new PerkEntry[4];
			}
		}
	}

    public final void ensureCapacity(int required) {
    	// Empty arrays grow to 4, others double unless required is larger: length 16 with required
    	// 17 gives 32.
    	if(this.elements.length < required) { int grown; if(this.elements.length == 0) { grown = 4; } else { grown = this.elements.length << 1; } this.resize(grown < required?required:grown); }
    }
}
