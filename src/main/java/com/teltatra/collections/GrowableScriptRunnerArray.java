/*
 * Appendable list of ScriptRunner references. add grows the array through ensureCapacity and
 * resize only when size reaches the length. create shares the static empty array, so
 * initEmptyArray must run first; otherwise add reads the length of a null array and throws.
 */
package com.teltatra.collections;

import com.teltatra.engine.ScriptRunner;

public class GrowableScriptRunnerArray {
	public ScriptRunner[] elements = null;
	public int size = 0;

	public static ScriptRunner[] emptyArray;

	public static void initEmptyArray() {
		emptyArray = new ScriptRunner[0];
	}

	public static GrowableScriptRunnerArray create() { return new GrowableScriptRunnerArray().resetToEmpty(); }

    public final int getSize() {
    	return this.size;
    }

    public final GrowableScriptRunnerArray resetToEmpty() {
    	this.elements = emptyArray; return this;
    }

    public final int add(ScriptRunner element) {
        if(this.size == this.elements.length) {
            this.ensureCapacity(this.size + 1);
        }
        this.elements[this.size] = element;
        ++this.size;
        // Returns the new count, so the first add gives 1.
        return this.size;
    }

	public final void resize(int capacity) {
		ScriptRunner[] resized;
		int count;
		// Only the first size runners are copied, so capacity must be at least size; zero or less
		// gives 4 slots.
		if(capacity != this.elements.length) {
			if(capacity > 0) {
				resized = new ScriptRunner[capacity];
				if(this.size > 0) {
					int index = 0;
					for(count = this.size; index < count; ++index) {
						resized[index] = this.elements[index];
					}
				}
				this.elements = resized;
			} else {
				this.elements = new ScriptRunner[4];
			}
		}
	}

    public final void ensureCapacity(int required) {
        // A zero-length array grows to 4, a longer one doubles, and required wins when larger:
        // length 4 with required 12 gives 12.
        if(this.elements.length < required) { int grown; if(this.elements.length == 0) { grown = 4; } else { grown = this.elements.length << 1; } this.resize(grown < required?required:grown); }
    }

	/**
	 * Checks only the array bounds, not size.
	 */
	public final ScriptRunner get(int index) { return this.elements[index]; }
}
