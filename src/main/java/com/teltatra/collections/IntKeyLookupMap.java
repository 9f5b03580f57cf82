/*
 * Maps int keys to ProductionQueueUpdate values by separate chaining over parallel arrays. Slots
 * are chained per bucket through next, and removed slots are threaded through the same next array
 * as a free list. putEntry allocates on first use and overwrites a matching key. Otherwise it
 * takes the most recently freed slot, or appends and grows when full. remove unlinks a slot from
 * its chain and pushes it onto the free list, so the live entry count is count minus freeCount.
 * get returns a caller-supplied fallback instead of reporting a missing key.
 */
package com.teltatra.collections;

import com.teltatra.hugo.ProductionQueueUpdate;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;

public class IntKeyLookupMap {

	/**
	 * Per bucket, the head slot of its chain, or -1 when empty.
	 */
	public int[] buckets;
	public int[] hashes;
	/**
	 * Chain links for live slots and free-list links for removed slots; -1 ends either list.
	 */
	public int[] next;
	public int[] keys;
	public ProductionQueueUpdate[] values;
	public int count;
	/**
	 * Slots currently on the free list; count minus this gives the live entries.
	 */
	public int freeCount;
	public int freeHead;

	public static IntKeyLookupMap create() {
		return (new IntKeyLookupMap()).self();
	}

	public final ProductionQueueUpdate get(final int key, final ProductionQueueUpdate fallback) {
		final int index = findIndex(key);
		return index >= 0 ? values[index] : fallback;
	}

	/**
	 * The value comes first and the key second; the same value is returned so a call can be
	 * chained.
	 */
	public final ProductionQueueUpdate put(final ProductionQueueUpdate value, final int key) {
		putEntry(key, value, false);
		return value;
	}

	public final void putEntry(final int key, final ProductionQueueUpdate value,
			final boolean replace) {
		if (buckets == null) {
			allocate(0);
		}
		// Masking the sign bit keeps the bucket index in range after the modulo.
		final int keyHash = hash(key) & 2147483647;
		int bucket = keyHash % buckets.length;
		int index = buckets[bucket];
		while (index >= 0) {
			if (hashes[index] == keyHash && keysEqual(keys[index], key)) {
				values[index] = value;
				return;
			}
			index = next[index];
		}
		final int slot;
		// Reuse a slot freed by remove() before appending a new one.
		if (freeCount > 0) {
			// The free list is last-in first-out: after removing slots 4 and then 9, the next
			// insert reuses 9.
			slot = freeHead;
			freeHead = next[slot];
			freeCount--;
		} else {
			if (count == next.length) {
				resize();
				// Recomputed because resize changed the number of buckets.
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
		// Only reached when freeCount is 0, so every copied slot is live and its hash is
		// non-negative.
		final int capacity = Capacity.capacityFor(count * 2);
		final int[] newBuckets = new int[capacity];
		for (int i = 0; i < newBuckets.length; ++i) {
			newBuckets[i] = -1;
		}
		final int[] newHashes = new int[capacity];
		final int[] newNext = new int[capacity];
		final int[] newKeys = new int[capacity];
		final ProductionQueueUpdate[] newValues = new ProductionQueueUpdate[capacity];
		StringUtil.arrayCopy(hashes, 0, newHashes, 0, count);
		StringUtil.arrayCopy(next, 0, newNext, 0, count);
		StringUtil.arrayCopy(keys, 0, newKeys, 0, count);
		StringUtil.arrayCopy(values, 0, newValues, 0, count);
		// Rebuild the bucket chains for the new capacity.
		for (int i = 0; i < count; ++i) {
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

	public final IntKeyLookupMap self() {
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
		values = new ProductionQueueUpdate[capacity];
		freeHead = -1;
	}

	public final boolean containsKey(final int key) {
		return findIndex(key) >= 0;
	}

	public final int findIndex(final int key) {
		if (buckets != null) {
			final int keyHash = 2147483647 & hash(key);
			for (int index = buckets[keyHash % buckets.length]; index >= 0;) {
				if (hashes[index] == keyHash && keysEqual(keys[index], key)) {
					return index;
				}
				index = next[index];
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
		// Tracks the slot before index, so a match deeper in the chain can be spliced out.
		int previous = -1;
		while (index >= 0) {
			if (hashes[index] == keyHash && keysEqual(keys[index], key)) {
				// A match at the chain head moves the bucket's head pointer. Otherwise the
				// predecessor skips over it: for chain 5 then 2, removing 2 sets next[5] to
				// next[2].
				if (previous < 0) {
					buckets[bucket] = next[index];
				} else {
					next[previous] = next[index];
				}
				// The emptied slot becomes the head of the free list.
				hashes[index] = -1;
				// Stored masked hashes are never negative, so the -1 set just above means this
				// freed slot never matches a lookup.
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
