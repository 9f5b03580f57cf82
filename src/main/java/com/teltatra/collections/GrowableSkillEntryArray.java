/*
 * Appendable list of SkillEntry references. add grows the array through ensureCapacity and resize,
 * and clear empties it in place. create shares the static empty array, so initEmptyArray must run
 * before the first add, or add throws on a null array.
 */
package com.teltatra.collections;

import com.teltatra.ai.behavior.SkillEntry;

public class GrowableSkillEntryArray {
	public SkillEntry[] elements = null;
	public int size = 0;

	public static SkillEntry[] emptyArray;

	public static void initEmptyArray() {
		emptyArray = new SkillEntry[0];
	}

	public static GrowableSkillEntryArray create() { return new GrowableSkillEntryArray().resetToEmpty(); }

    public final int getSize() { return this.size; }

    /**
     * Nulls each used slot so entries can be collected, then sets size to 0 while keeping
     * capacity.
     */
    public final void clear() {
    	int i = 0, n = size;

		SkillEntry e = null;

    	while(i < n) {
    		this.elements[i++] = e;
    	}

		this.size = 0;
    }

    public final int add(SkillEntry element) {
    	if(this.size == this.elements.length) { this.ensureCapacity(this.size + 1); }
        this.elements[this.size] = element;
        ++this.size;
        // Returns the count after appending, so the second add gives 2.
        return this.size;
    }

	public final GrowableSkillEntryArray resetToEmpty() { this.elements = emptyArray; return this; }

	public final SkillEntry get(int index) { return this.elements[index]; }

	public final void resize(int capacity) {
		SkillEntry[] resized;
		int count;
		// Copies size elements, so capacity must be at least size; zero or less becomes 4.
		if(capacity != this.elements.length) {
			if(capacity > 0) {
				resized = new SkillEntry[capacity];
				if(this.size > 0) {
					int index = 0;
					for(count = this.size; index < count; ++index) {
						resized[index] = this.elements[index];
					}
				}
				this.elements = resized;
			} else {
				this.elements = new SkillEntry[4];
			}
		}
	}

	public final void ensureCapacity(int required) {
		// From length 0 grows to 4, otherwise doubles, with required taking over when larger:
		// length 8 with required 9 gives 16.
		if(this.elements.length < required) { int grown; if(this.elements.length == 0) { grown = 4; } else { grown = this.elements.length << 1; } this.resize(grown < required?required:grown); }
	}
}
