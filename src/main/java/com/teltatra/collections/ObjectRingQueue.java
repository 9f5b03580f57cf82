package com.teltatra.collections;

import com.teltatra.core.tasks.Task;

/**
 * FIFO queue of Task with the same ring layout and growth as ValueListenerRingBuffer. It starts on the
 * shared empty array set by initEmptyArray.
 */
public class ObjectRingQueue {
	public static Task[] emptyArray;
	public int head;
	public int tail;
	public int size;
	public Task[] items;
	public static ObjectRingQueue create() {
		ObjectRingQueue _this = new ObjectRingQueue();
		return _this.resetItems();
	}
	public final int getSize() {
		return this.size;
	}
	public final ObjectRingQueue resetItems() {
		this.items = ObjectRingQueue.emptyArray;
		return this;
	}
	public final Task removeFirst() {
		// Caller must ensure size > 0; the slot is nulled so the queue holds no reference to the
		// removed task.
		Task item = this.items[this.head];
		this.items[this.head] = null;
		this.head = (this.head + 1) % this.items.length;
		this.size -= 1;
		return item;
	}
	public final void add(Task item) {
		if (this.size == this.items.length) {
			// Grows to double the length, but by at least 4 (0 to 4, 4 to 8).
			int grown = (this.items.length * 200) / 100;
			this.resize(((grown < (this.items.length + 4)) ? this.items.length + 4 : grown));
		}
		this.items[this.tail] = item;
		this.tail = (this.tail + 1) % this.items.length;
		this.size += 1;
	}
	// Copies the live entries, in order, to the front of a new array.
	public final void resize(int newCapacity) {
		Task[] newBuffer = new Task[newCapacity];
		if (this.size > 0) {
			if (this.head < this.tail) {
				for (int k = 0; k < this.size; k++) {
					newBuffer[k] = this.items[this.head + k];
				}
			}
			else {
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
		// A full new array means tail wraps to 0.
		this.tail = ((this.size == newCapacity) ? 0 : this.size);
	}
	public static void initEmptyArray() {
		ObjectRingQueue.emptyArray = new Task[0];

	}
}
