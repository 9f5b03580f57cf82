/*
 * Ordered list of QuestNode references that supports removal by index. create shares the static
 * empty array from initEmptyArray, while withCapacity allocates a fresh array. add grows the array
 * through ensureCapacity and resize. removeAt closes the gap so elements stay contiguous from
 * index 0 to size minus 1.
 */
package com.teltatra.collections;

import com.teltatra.engine.QuestNode;

public class GrowableQuestNodeArray {
	public QuestNode[] elements = null;
	public int size = 0;
	public static QuestNode[] emptyArray;

	public static void initEmptyArray() {
		emptyArray = new QuestNode[0];
	}
	public static GrowableQuestNodeArray create() { return new GrowableQuestNodeArray().resetToEmpty(); }

	public static GrowableQuestNodeArray withCapacity(int capacity) { GrowableQuestNodeArray array = new GrowableQuestNodeArray(); return array.allocate(capacity); }

    public final int getSize() {
    	return this.size;
    }

    public final GrowableQuestNodeArray resetToEmpty() { this.elements = emptyArray; return this; }

    public final int add(QuestNode element) {
        if(this.size == this.elements.length) { this.ensureCapacity(this.size + 1); }
        this.elements[this.size] = element;
        ++this.size;
        return this.size;
    }

    // Shifts the following elements down by one and clears the freed last slot.
    public final void removeAt(int index) {
        // Index must lie in 0 to size minus 1. With [a, b, c] and index 0, size becomes 2, b and c
        // move down and slot 2 is nulled. On an empty list the write to slot -1 throws.
        --this.size;
        if(index < this.size) {
            for(int i = index; i < this.size; ++i) {
                this.elements[i] = this.elements[i + 1];
            }
        }
        this.elements[this.size] = null;
    }

	/**
	 * Checks only the array bounds, not size.
	 */
	public final QuestNode get(int index) { return this.elements[index]; }

	public final void resize(int capacity) {
		QuestNode[] resized;
		int count;
		if(capacity != this.elements.length) {
			// Capacity must be at least size for the copy loop to fit; zero or less gives 4 slots.
			if (capacity > 0) {
				resized = new QuestNode[capacity];
				if(this.size > 0) {
					int index = 0;
					for(count = this.size; index < count; ++index) {
						resized[index] = this.elements[index];
					}
				}
				this.elements = resized;
			} else {
				this.elements = new QuestNode[4];
			}
		}
	}

	public final void ensureCapacity(int required) {
		// Growth from length 0 starts at 4, then doubles, using required if larger: length 4 with
		// required 5 gives 8.
		if(this.elements.length < required) { int grown; if(this.elements.length == 0) { grown = 4; } else { grown = this.elements.length << 1; } this.resize(grown < required?required:grown); }
	}

	/**
	 * Replaces the array and leaves size unchanged, so it suits a fresh instance; a negative
	 * capacity throws NegativeArraySizeException.
	 */
	public final GrowableQuestNodeArray allocate(int capacity) { this.elements = new QuestNode[capacity]; return this; }
}
