/*
 * Holds effects in insertion order. create sets the starting array length, add appends through
 * ensureCapacity, and removeAt closes the gap so slots from size on stay null.
 */
package com.teltatra.engine.util;

import com.teltatra.spriter.game.effect.TimedEffect;

/**
 * Ordered append list of timed effects; size counts the used slots.
 */
public class TimedEffectList {
	public TimedEffect[] elements = null;
	public int size = 0;

	/**
	 * A capacity of 0 is allowed; the first add then grows the array to 4.
	 */
	public static TimedEffectList create(int capacity) { TimedEffectList list = new TimedEffectList(); list.elements = new TimedEffect[capacity]; return list; }

    public final int getSize() {
    	return this.size;
    }

    public final int add(TimedEffect element) {
        if(this.size == this.elements.length) { this.ensureCapacity(this.size + 1); }
        this.elements[this.size] = element;
        ++this.size;
        // The returned count is one more than the new element's index.
        return this.size;
    }

    // Shifts the following elements down by one and clears the freed last slot.
    public final void removeAt(int index) {
        // The index must be in 0..size-1.
        --this.size;
        for(int i = index; i < this.size; ++i) {
            this.elements[i] = this.elements[i + 1];
        }
        // Clearing the old last slot keeps every slot from size on null.
        this.elements[this.size] = null;
    }

	public final TimedEffect get(int index) { return this.elements[index]; }

	public final void ensureCapacity(int required) {
		if(this.elements.length < required) {
			// Doubling example: length 4 with required 5 gives 8, and length 0 gives 4; if the
			// doubled length is still short, required is used.
			int grown = this.elements.length == 0 ? 4 : this.elements.length << 1;
			TimedEffect[] resized = new TimedEffect[grown < required ? required : grown];
			for(int i = 0; i < this.size; ++i) {
				resized[i] = this.elements[i];
			}
			this.elements = resized;
		}
	}
}
