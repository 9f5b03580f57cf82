/*
 * Appendable list of SpawnRequest references. add grows the array through ensureCapacity and
 * resize, and clear nulls the used slots without shrinking the array. create shares the static
 * empty array, so initEmptyArray must run first or add throws on a null array.
 */
package com.teltatra.collections;

import com.teltatra.engine.SpawnRequest;

public class GrowableSpawnRequestArray {
	public SpawnRequest[] elements = null;
	public int size = 0;

	public static SpawnRequest[] emptyArray;

	public static void initEmptyArray() {
		emptyArray = new SpawnRequest[0];
	}

	public static GrowableSpawnRequestArray create() { return new GrowableSpawnRequestArray().resetToEmpty(); }

    public final int getSize() { return this.size; }

    /**
     * Releases the used slots for collection and resets size; the array length is kept so refills
     * up to it skip resize.
     */
    public final void clear() {
    	int i = 0, n = size;
    	SpawnRequest e = null;
    	while(i < n) {
    		elements[i++] = e;
    	}
		this.size = 0;
    }

	public final int add(SpawnRequest element) {
        if(this.size == this.elements.length) { this.ensureCapacity(this.size + 1); }
        this.elements[this.size] = element;
        ++this.size;
        // Returns the new count, so the first add gives 1.
        return this.size;
    }

	public final GrowableSpawnRequestArray resetToEmpty() { this.elements = emptyArray; return this; }

	public final void resize(int capacity) {
		if(capacity != this.elements.length) {
			// Only the first size requests are copied, so capacity must be at least size; zero or
			// less gives 4 slots.
			if(capacity > 0) {
				SpawnRequest[] resized = new SpawnRequest[capacity];
				if(this.size > 0) {
					int index = 0;
					for(int count = this.size; index < count; ++index) {
						resized[index] = this.elements[index];
					}
				}
				this.elements = resized;
			} else {
				this.elements = new SpawnRequest[4];
			}
		}
	}

	public final void ensureCapacity(int required) {
		// Empty arrays grow to 4, others double unless required is larger: length 4 with required
		// 5 gives 8.
		if(this.elements.length < required) { int grown; if(this.elements.length == 0) { grown = 4; } else { grown = this.elements.length << 1; } this.resize(grown < required?required:grown); }
	}

	public final SpawnRequest get(int index) { return this.elements[index]; }
}
