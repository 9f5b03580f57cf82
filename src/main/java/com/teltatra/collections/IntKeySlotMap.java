/*
 * Maps int keys to CompleteFromProductionQueueBatch values by separate chaining over parallel
 * arrays, allocated on first insert. Lookups hash the key, clear its sign bit and walk one
 * bucket's chain through next. They compare the stored hash before the key. putEntry overwrites a
 * match, or else reuses a freed slot or appends and grows. remove splices a slot out of its chain
 * and pushes it onto a free list that shares the next array. get returns the caller's fallback for
 * a missing key, and put takes the value before the key.
 */
package com.teltatra.collections;

import com.teltatra.hugo.CompleteFromProductionQueueBatch;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;

public class IntKeySlotMap {

	/**
	 * Chain head slot per bucket; -1 when the bucket is empty.
	 */
	public int[] buckets;
	public int[] hashes;
	/**
	 * Next slot in the same chain, or in the free list once a slot is removed; -1 ends either.
	 */
	public int[] next;
	public int[] keys;
	public CompleteFromProductionQueueBatch[] values;
	public int count;
	/**
	 * Number of slots on the free list; live entries equal count minus freeCount.
	 */
	public int freeCount;
	public int freeHead;

	public static IntKeySlotMap create() {
		return (new IntKeySlotMap()).self();
	}

	public final CompleteFromProductionQueueBatch get(final int key,
			final CompleteFromProductionQueueBatch fallback) {
		final int index = findIndex(key);
		// A stored null and a missing key both give a null result when the fallback is null;
		// containsKey separates them.
		return index >= 0 ? values[index] : fallback;
	}

	public final CompleteFromProductionQueueBatch put(
			final CompleteFromProductionQueueBatch value, final int key) {
		// The value is returned unchanged to the caller.
		putEntry(key, value, false);
		return value;
	}

	public final void putEntry(final int key, final CompleteFromProductionQueueBatch value,
			final boolean replace) {
		if (buckets == null) {
			allocate(0);
		}
		final int keyHash = hash(key) & 2147483647;
		int bucket = keyHash % buckets.length;
		int index = buckets[bucket];
		while (index >= 0) {
			// A matching key keeps its slot and count; only its value is replaced.
			if (hashes[index] == keyHash && keysEqual(keys[index], key)) {
				values[index] = value;
				return;
			}
			index = next[index];
		}
		final int slot;
		// Reuse a slot freed by remove() before appending a new one.
		if (freeCount > 0) {
			// Freed slots are popped from the head, so the last removed is the first reused.
			slot = freeHead;
			freeHead = next[slot];
			freeCount--;
		} else {
			if (count == next.length) {
				resize();
				// Without this recompute the entry would join a chain that lookups with the new
				// length never reach.
				bucket = keyHash % buckets.length;
			}
			slot = count;
			count++;
		}
		hashes[slot] = keyHash;
		next[slot] = buckets[bucket];
		keys[slot] = key;
		values[slot] = value;
		buckets[bucket] = slot;
	}

	public final void resize() {
		// Because free slots are reused before appending, none exist when this runs, and every
		// copied hash is a valid non-negative bucket source.
		final int capacity = Capacity.capacityFor(count * 2);
		final int[] newBuckets = new int[capacity];
		for (int i = 0; i < newBuckets.length; ++i) {
			newBuckets[i] = -1;
		}
		final int[] newHashes = new int[capacity];
		final int[] newNext = new int[capacity];
		final int[] newKeys = new int[capacity];
		final CompleteFromProductionQueueBatch[] newValues = new CompleteFromProductionQueueBatch[capacity];
		StringUtil.arrayCopy(hashes, 0, newHashes, 0, count);
		StringUtil.arrayCopy(next, 0, newNext, 0, count);
		StringUtil.arrayCopy(keys, 0, newKeys, 0, count);
		StringUtil.arrayCopy(values, 0, newValues, 0, count);
		// Rebuild the bucket chains for the new capacity.
		for (int i = 0; i < count; ++i) {
			// Each live slot is pushed onto its new bucket's head in slot order. Within a chain,
			// higher slots therefore end up first.
			final int bucket = newHashes[i] % capacity;
			newNext[i] = newBuckets[bucket];
			newBuckets[bucket] = i;
		}
		buckets = newBuckets;
		hashes = newHashes;
		keys = newKeys;
		next = newNext;
		values = newValues;
	}

	public final IntKeySlotMap self() {
		return this;
	}

	public final boolean keysEqual(final int first, final int second) {
		return NumberFormat.equalInts(first, second);
	}

	public final void allocate(final int initialCapacity) {
		final int capacity = Capacity.capacityFor(initialCapacity);
		buckets = new int[capacity];
		for (int i = 0; i < buckets.length;) {
			buckets[i] = -1;
			++i;
		}
		hashes = new int[capacity];
		next = new int[capacity];
		keys = new int[capacity];
		values = new CompleteFromProductionQueueBatch[capacity];
		freeHead = -1;
	}

	public final boolean containsKey(final int key) {
		return findIndex(key) >= 0;
	}

	public final int findIndex(final int key) {
		if (buckets != null) {
			final int keyHash = 2147483647 & hash(key);
			// A map that was never allocated skips the loop and reports -1.
			for (int index = buckets[keyHash % buckets.length]; index >= 0;) {
				if (hashes[index] == keyHash && keysEqual(keys[index], key)) {
					return index;
				} else {
					index = next[index];
				}
			}
		}
		return -1;
	}

	public final int hash(final int key) {
		return NumberFormat.hashInt(key);
	}

	public final boolean remove(final int key) {
		if (buckets == null) {
			return false;
		}
		final int keyHash = hash(key) & 2147483647;
		final int bucket = keyHash % buckets.length;
		int index = buckets[bucket];
		// The predecessor in the chain; -1 while still at the head.
		int previous = -1;
		while (index >= 0) {
			if (hashes[index] == keyHash && keysEqual(keys[index], key)) {
				// Head removal updates buckets; otherwise the predecessor's link jumps over the
				// removed slot, e.g. chain 6 then 1 then 8, removing 1, sets next[6] to 8.
				if (previous < 0) {
					buckets[bucket] = next[index];
				} else {
					next[previous] = next[index];
				}
				// The emptied slot becomes the head of the free list.
				hashes[index] = -1;
				next[index] = freeHead;
				keys[index] = 0;
				values[index] = null;
				freeHead = index;
				freeCount += 1;
				return true;
			}
			previous = index;
			index = next[index];
		}
		return false;
	}
}
