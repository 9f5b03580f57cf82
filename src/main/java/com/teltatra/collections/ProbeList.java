package com.teltatra.collections;

import com.teltatra.engine.graph.GraphSeries;

public class ProbeList {

	public static void initEmptyProbes() {

		emptyProbes = new GraphSeries[0];
	}

	/**
	 * Uses emptyProbes, so initEmptyProbes must run first or items stays null.
	 */
	public static ProbeList create() {

		return new ProbeList().useEmptyProbes();
	}

	public GraphSeries[] items;
	public int size;

	public final int add(GraphSeries item) {

		if (size == items.length) {
			ensureCapacity(size + 1);
		}
		items[size] = item;
		++size;

		return size;
	}

	public final int size() {
		return size;
	}

	public ProbeList() {
		super();
		this.items = null;
		this.size = 0;
	}

	public final ProbeList useEmptyProbes() {

		this.items = emptyProbes;

		return this;
	}

	/**
	 * Example: adding entries one by one grows the length through 0, 4, 8 and 16.
	 */
	public final void ensureCapacity(int minCapacity) {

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

	/**
	 * Reads items directly, so indices between size and capacity return null instead of throwing.
	 */
	public final GraphSeries get(int index) {
		return items[index];
	}

	public final void setCapacity(int capacity) {

		if (capacity != this.items.length) {
			if (capacity > 0) {
				GraphSeries[] newItems = new GraphSeries[capacity];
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

	public static GraphSeries[] emptyProbes;
}
