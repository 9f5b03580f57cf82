/*
 * Appendable list of Statement references. add grows the array through ensureCapacity and resize
 * only when it is full, preserving the order of insertion. create shares the static empty array,
 * so initEmptyArray must run before the first add; otherwise add reads the length of a null array
 * and throws.
 */
package com.teltatra.collections;

import com.teltatra.engine.Statement;

public class GrowableStatementArray {
	public Statement[] elements = null;
	public int size = 0;

	public static Statement[] emptyArray;

	public static void initEmptyArray() {
		emptyArray = new Statement[0];
	}

	public static GrowableStatementArray create() {
		return new GrowableStatementArray().resetToEmpty();
	}

    public final int getSize() {
    	return this.size;
    }

    public final int add(Statement element) {
        if(this.size == this.elements.length) { this.ensureCapacity(this.size + 1); }
        this.elements[this.size] = element;
        ++this.size;
        // Returns the new count, so the first add gives 1.
        return this.size;
    }

    public final GrowableStatementArray resetToEmpty() {
    	this.elements = emptyArray; return this;
    }

    public final void resize(int capacity) {
		Statement[] resized;
		int count;
		// Copies size elements, so capacity must be at least size; zero or less becomes 4.
		if(capacity != this.elements.length) {
			if(capacity > 0) {
				resized = new Statement[capacity];
				if(this.size > 0) {
					int index = 0;
					for(count = this.size; index < count; ++index) {
						resized[index] = this.elements[index];
					}
				}
				this.elements = resized;
			} else {
				this.elements = new Statement[4];
			}
		}
	}

    public final void ensureCapacity(int required) {
		// From length 0 grows to 4, otherwise doubles, with required winning when larger: length 4
		// with required 10 gives 10.
		if(this.elements.length < required) { int grown; if(this.elements.length == 0) { grown = 4; } else { grown = this.elements.length << 1; } this.resize(grown < required?required:grown); }
	}

	/**
	 * Checks only the array bounds, not size.
	 */
	public final Statement get(int index) { return this.elements[index]; }
}
