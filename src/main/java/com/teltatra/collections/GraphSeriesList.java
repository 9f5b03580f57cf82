/*
 * A growable list of GraphSeries. items holds the references and size counts the used leading
 * slots. New elements go in at index size, and the array is replaced by a larger copy when full.
 * useEmptyItems points the list at the shared static array so that no storage is allocated until
 * the first add.
 */
package com.teltatra.collections;

import com.teltatra.engine.graph.GraphSeries;

public class GraphSeriesList {

	public static void initEmptyItems() {

		emptyItems = new GraphSeries[0];
	}

	/**
	 * Uses emptyItems, so initEmptyItems must run first or items stays null.
	 */
	public static GraphSeriesList create() {

		return new GraphSeriesList().useEmptyItems();
	}

	public GraphSeries[] items;
	public int size;

	public final int add(GraphSeries item) {

		// Growing before the write keeps the shared emptyItems array untouched, because its length
		// 0 always equals a size of 0.
		if (size == items.length) {
			ensureCapacity(size + 1);
		}
		items[size] = item;
		++size;

		// Returns the count after adding, so it is 1 after the first call.
		return size;
	}

	public final int size() {
		return size;
	}

	public GraphSeriesList() {
		super();
		this.items = null;
		this.size = 0;
	}

	public final GraphSeriesList useEmptyItems() {

		this.items = emptyItems;

		return this;
	}

	public final void ensureCapacity(int minCapacity) {

		// The first growth from length 0 gives 4 slots, and each later growth doubles the length.
		// A larger minCapacity wins, so length 4 asked for 10 becomes 10.
		if (items.length < minCapacity) {

			int capacity;
			if (items.length == 0) {
				capacity = 4;
			} else {
				capacity = items.length * 2;
			}
			if (capacity < minCapacity) {
				capacity = minCapacity;
			}

			setCapacity(capacity);
		}
	}

	public final GraphSeries get(int index) {
		return items[index];
	}

	public final void setCapacity(int capacity) {

		if (capacity != this.items.length) {
			if (capacity > 0) {
				GraphSeries[] newItems = new GraphSeries[capacity];
				// Only the first size references move to the new array, so every element keeps its
				// index.
				if (this.size > 0) {
					for (int i = 0; i < this.size; ++i) {
						newItems[i] = items[i];
					}
				}
				items = newItems;
			} else {
				this.items = new GraphSeries[4];
			}
		}
	}

	public static GraphSeries[] emptyItems;
}
