/*
 * Appendable list of Vec2 references. add grows the array through ensureCapacity and resize,
 * copying existing entries in order. create shares the static empty array, so initEmptyArray must
 * run before the first add or add throws on a null array.
 */
package com.teltatra.collections;

import com.teltatra.engine.Vec2;

public class GrowableVec2Array {
	public Vec2[] elements = null;
	public int size = 0;

	public static Vec2[] emptyArray;

	public static void initEmptyArray() {
		emptyArray = new Vec2[0];
	}
	public static GrowableVec2Array create() {
		return new GrowableVec2Array().resetToEmpty();
	}

    public final int getSize() {
    	return this.size;
    }

	public final GrowableVec2Array resetToEmpty() { this.elements = emptyArray; return this; }

    public final int add(Vec2 element) {
    	if(this.size == this.elements.length) {
    		this.ensureCapacity(this.size + 1);
    	}
        this.elements[this.size] = element;
        ++this.size;
        return this.size;
    }

	/**
	 * The parameter shadows the field, so this.size below is the element count and size is the
	 * requested capacity; it must be at least the count, and zero or less gives 4 slots.
	 */
	public final void resize(int size) {
		if(size != this.elements.length) {
			if(size > 0) {
				Vec2[] resized = new Vec2[size];
				if(this.size > 0) {
					int index = 0;
					for(int count = this.size; index < count; ++index) {
						resized[index] = this.elements[index];
					}
				}
				this.elements = resized;
			} else {
				this.elements = new Vec2[4];
			}
		}
	}

	public final void ensureCapacity(int required) {
		// Empty arrays grow to 4, others double unless required is larger: length 4 with required
		// 5 gives 8.
		if(this.elements.length < required) { int grown; if(this.elements.length == 0) { grown = 4; } else { grown = this.elements.length << 1; } this.resize(grown < required?required:grown); }
	}

	public final Vec2 get(int index) { return this.elements[index]; }
}
