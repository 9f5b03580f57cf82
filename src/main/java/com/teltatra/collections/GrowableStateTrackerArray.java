/*
 * Appendable list of StateTracker references with no create method. withCapacity allocates a fresh
 * array of the given length, and add grows it through ensureCapacity and resize once size reaches
 * that length. withCapacity(0) works as well: the first add grows the array to 4 slots.
 */
package com.teltatra.collections;

import com.teltatra.engine.StateTracker;

public class GrowableStateTrackerArray {
	public StateTracker[] elements = null;
	public int size = 0;

	public static StateTracker[] emptyArray;

	public static void initEmptyArray() { emptyArray = new StateTracker[0]; }

	public static GrowableStateTrackerArray withCapacity(int capacity) { GrowableStateTrackerArray array = new GrowableStateTrackerArray(); return array.allocate(capacity); }

	public final int getSize() { return this.size; }

	public final int add(StateTracker element) {
		if(this.size == this.elements.length) { this.ensureCapacity(this.size + 1); }
		this.elements[this.size] = element;
		++this.size;
		// Returns the count after appending, so the first add gives 1.
		return this.size;
	}

	public final StateTracker get(int index) { return this.elements[index]; }

	public final void resize(int capacity) {
		// Only the first size trackers are copied, so capacity must be at least size; zero or less
		// gives 4 slots.
		if(capacity != this.elements.length) {
			if(capacity > 0) {
				StateTracker[] resized = new StateTracker[capacity];
				if(this.size > 0) {
					int index = 0;
					for(int count = this.size; index < count; ++index) {
						resized[index] = this.elements[index];
					}
				}
				this.elements = resized;
			} else {
				this.elements = new StateTracker[4];
			}
		}
	}

	public final void ensureCapacity(int required) {
		// Length 0 grows to 4, otherwise doubles, taking required if larger: length 2 with
		// required 3 gives 4.
		if(this.elements.length < required) { int grown; if(this.elements.length == 0) { grown = 4; } else { grown = this.elements.length << 1; } this.resize(grown < required?required:grown); }
	}

	/**
	 * Replaces the array without changing size; a negative capacity throws
	 * NegativeArraySizeException.
	 */
	public final GrowableStateTrackerArray allocate(int capacity) { this.elements = new StateTracker[capacity]; return this; }
}
