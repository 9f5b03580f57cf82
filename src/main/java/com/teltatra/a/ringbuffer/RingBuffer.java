/*
 * Keeps a fixed-size circular history of Points. push writes at head and advances it, overwriting
 * the oldest slot once the array is full. get counts backward from the newest item.
 */
package com.teltatra.a.ringbuffer;

import com.teltatra.engine.graph.Point;
import com.teltatra.rfnative.rflib.MathUtil;

public class RingBuffer {
	public int head;
	public int count;
	public Point[] items;

	public final int getCapacity() {
		return this.items.length;
	}

	public static RingBuffer create(int capacity) {
		return new RingBuffer().init(capacity);
	}

	public final RingBuffer init(int capacity) {
		items = new Point[capacity];
		head = 0;
		count = 0;
		return this;
	}

	public final void push(Point point) {
		// count grows by one per push until it reaches capacity, then stays there while older
		// items are overwritten.
		count = MathUtil.minInt(count + 1, getCapacity());
		items[head] = point;
		++head;
		while (head >= getCapacity()) {
			head -= getCapacity();
		}
	}

	// returns the n-th most recently pushed item (0 = newest)
	public final Point get(int n) {
		// With capacity 3 after pushing a, b, c, d, head is 1 and items hold d, b, c; get(1) gives
		// offset -1, which wraps to 2, so it returns c.
		int offset = head - 1 - n;
		while (offset < 0) {
			offset += getCapacity();
		}

		return items[offset];
	}

	public final int size() {
		return count;
	}
}
