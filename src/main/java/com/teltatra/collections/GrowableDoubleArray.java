/*
 * Appendable list of primitive doubles. add calls ensureCapacity only when the array is full, and
 * ensureCapacity calls resize, which copies the first size values into the new array. create
 * shares the static empty array, so initEmptyArray must run before the first add. toArray hands
 * out an exact-length copy.
 */
package com.teltatra.collections;

public class GrowableDoubleArray {
	public double[] elements = null;
	public int size = 0;

	public static double[] emptyArray;

	public static void initEmptyArray() {
		emptyArray = new double[0];
	}

	public static GrowableDoubleArray create() { return new GrowableDoubleArray().resetToEmpty(); }

    public final int getSize() {
    	return this.size;
    }

    public final int add(double value) {
        if(this.size == this.elements.length) {
            this.ensureCapacity(this.size + 1);
        }
        this.elements[this.size] = value;
        ++this.size;
        return this.size;
    }

	public final GrowableDoubleArray resetToEmpty() { this.elements = emptyArray; return this; }

	/**
	 * Copies only the first size values, so spare capacity is dropped. An empty list gives a
	 * zero-length array, and later adds do not change the returned copy.
	 */
	public final double[] toArray() {
		int size = getSize();
		double[] elements = new double[size];
		for(int i=0; i < size; i++) {
			elements[i] = this.elements[i];
		}
		return elements;
	}

	public final void resize(int capacity) {
		double[] resized;
		int count;
		// Capacity equal to the current length does nothing; zero or less yields 4 slots.
		if(capacity != this.elements.length) {
			if(capacity > 0) {
				resized = new double[capacity];
				if(this.size > 0) {
					int index = 0;
					for(count = this.size; index < count; ++index) {
						resized[index] = this.elements[index];
					}
				}
				this.elements = resized;
			} else {
				this.elements = new double[4];
			}
		}
	}

	/**
	 * From an empty array the first add grows to 4 slots; adding a fifth value doubles the length
	 * from 4 to 8.
	 */
	public final void ensureCapacity(int required) { if(this.elements.length < required) { int grown; if(this.elements.length == 0) { grown = 4; } else { grown = this.elements.length << 1; } this.resize(grown < required?required:grown); } }
}
