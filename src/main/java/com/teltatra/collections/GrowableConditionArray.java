/*
 * Appendable list of Condition references, kept as a public array and count. add grows the array
 * through ensureCapacity and resize, then writes at index size. Instances from create share the
 * static empty array, so initEmptyArray must run first; otherwise add reads the length of a null
 * array and throws NullPointerException.
 */
package com.teltatra.collections;

import com.teltatra.engine.Condition;

public class GrowableConditionArray {
	public Condition[] elements = null;
	public int size = 0;

	public static Condition[] emptyArray;

	public static void initEmptyArray() {
		emptyArray = new Condition[0];
	}
	public static GrowableConditionArray create() { return new GrowableConditionArray().resetToEmpty(); }

    public final int getSize() {
    	return this.size;
    }

    public final int add(Condition element) {
    	if(this.size == this.elements.length) { this.ensureCapacity(this.size + 1); }
        this.elements[this.size] = element;
        ++this.size;
        // Returns the count after the append, so the first add on an empty list gives 1.
        return this.size;
    }

	public final GrowableConditionArray resetToEmpty() { this.elements = emptyArray; return this; }

	public final void resize(int capacity) {
		Condition[] resized;
		int count;
		// Only the first size slots are copied, so capacity must be at least size; zero or less
		// falls back to 4 slots.
		if(capacity != this.elements.length) {
			if(capacity > 0) {
				resized = new Condition[capacity];
				if(this.size > 0) {
					int index = 0;
					for(count = this.size; index < count; ++index) {
						resized[index] = this.elements[index];
					}
				}
				this.elements = resized;
			} else {
				this.elements = new Condition[4];
			}
		}
	}

	public final void ensureCapacity(int required) {
		// Grows an empty array to 4, otherwise doubles, but never below required: length 8 with
		// required 20 gives 20.
		if(this.elements.length < required) { int grown; if(this.elements.length == 0) { grown = 4; } else { grown = this.elements.length << 1; } this.resize(grown < required?required:grown); }
	}

    public final Condition get(int index) { return this.elements[index]; }
}
