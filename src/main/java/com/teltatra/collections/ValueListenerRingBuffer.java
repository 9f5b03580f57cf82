/*
 * FIFO ring of ValueListener. add writes at tail and removeFirst reads at head, each advancing
 * modulo the array length. size is what tells an empty ring from a full one, since head equals
 * tail in both cases. Growing goes through resize, which unrolls the ring to the front of a new
 * array; initEmptyArray must run before create.
 */
package com.teltatra.collections;

import com.teltatra.core.tasks.ValueListener;

public class ValueListenerRingBuffer {
	public static ValueListener[] emptyArray;
	public int head;
	public int tail;
	public int size;
	public ValueListener[] items;

	public static ValueListenerRingBuffer create() {
		ValueListenerRingBuffer _this = new ValueListenerRingBuffer();
		return _this.resetItems();
	}
	public final int getSize() {
		return this.size;
	}
	public final void clear() {
		// head < tail means the live entries are contiguous; otherwise they wrap past the end, and
		// this branch also covers a full ring.
		if (this.head < this.tail) {
			for (int i = 0; i < this.size; i++) {
				this.items[this.head + i] = null;
			}
		}
		else {
			int tailCount = this.items.length - this.head;
			for (int j = 0; j < tailCount; j++) {
				this.items[this.head + j] = null;
			}
			for (int j = 0; j < this.tail; j++) {
				this.items[j] = null;
			}
		}
		this.head = 0;
		this.tail = 0;
		this.size = 0;
	}
	public final void add(ValueListener item) {
		if (this.size == this.items.length) {
			// The new capacity doubles but grows by at least 4: 0 gives 4, 2 gives 6, and 10 gives
			// 20.
			int grown = (this.items.length * 200) / 100;
			this.resize(((grown < (this.items.length + 4)) ? this.items.length + 4 : grown));
		}
		this.items[this.tail] = item;
		this.tail = (this.tail + 1) % this.items.length;
		this.size += 1;
	}
	public final ValueListenerRingBuffer resetItems() {
		this.items = ValueListenerRingBuffer.emptyArray;
		return this;
	}
	public final ValueListener removeFirst() {
		// Callers must check that getSize() > 0 first.
		ValueListener item = this.items[this.head];
		this.items[this.head] = null;
		this.head = (this.head + 1) % this.items.length;
		this.size -= 1;
		return item;
	}
	// Copies the live entries, in order, to the front of a new array.
	public final void resize(int newCapacity) {
		ValueListener[] newBuffer = new ValueListener[newCapacity];
		if (this.size > 0) {
			if (this.head < this.tail) {
				for (int k = 0; k < this.size; k++) {
					newBuffer[k] = this.items[this.head + k];
				}
			}
			else {
				// Wrapped case: capacity 4 with head 2 and tail 2 (full) copies slots 2 and 3,
				// then 0 and 1, into positions 0 to 3.
				int tailCount = this.items.length - this.head;
				for (int k = 0; k < tailCount; k++) {
					newBuffer[k] = this.items[this.head + k];
				}
				for (int k = 0; k < this.tail; k++) {
					newBuffer[k + tailCount] = this.items[k];
				}
			}
		}
		this.items = newBuffer;
		this.head = 0;
		// When the ring fills the new capacity, its next write slot is 0, so tail wraps instead of
		// pointing past the end.
		this.tail = ((this.size == newCapacity) ? 0 : this.size);
	}
	public static void initEmptyArray() {
		ValueListenerRingBuffer.emptyArray = new ValueListener[0];

	}
}
