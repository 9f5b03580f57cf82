package com.teltatra.collections;

import com.teltatra.engine.GridCell;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.util.ArrayUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;

/**
 * Maps int keys to GridCell values by separate chaining over parallel arrays. Unlike the lazily
 * allocated maps, create sizes the arrays at once through withCapacity. putEntry overwrites a
 * matching key, or else fills the most recently freed slot before appending and growing. remove
 * unlinks a slot and pushes it onto the free list, and clear resets everything while keeping the
 * arrays. view hands this map to IntKeyObjectMapIterator.create.
 */
public class IntKeyObjectMap {

	/**
	 * Head slot of each bucket's chain, or -1 when empty.
	 */
	public int[] buckets;
	public int[] hashes;
	/**
	 * Links each slot to the next one in its chain, or on the free list for removed slots.
	 */
	public int[] next;
	public int[] keys;
	public GridCell[] values;
	public int count;
	public int freeCount;
	public int freeHead;

	public static IntKeyObjectMap create(final int initialCapacity) {
		return (new IntKeyObjectMap()).withCapacity(initialCapacity);
	}

	public final void clear() {
		// Skipping when count is 0 also avoids touching buckets on a map that was never allocated.
		if (count > 0) {
			for (int i = 0; i < buckets.length; ++i) {
				buckets[i] = -1;
			}
			// Only the first count slots were ever written, so only those are zeroed; capacity is
			// kept.
			ArrayUtil.clearInts(hashes, 0, count);
			ArrayUtil.clearInts(next, 0, count);
			ArrayUtil.clearInts(keys, 0, count);
			ArrayUtil.clearObjects(values, 0, count);
			// Freed slots all lie below count, so dropping the free list here loses nothing.
			freeHead = -1;
			count = 0;
			freeCount = 0;
		}
	}

	public final void put(final int key, final GridCell value) {
		putEntry(key, value, true);
	}

	public final void putEntry(final int key, final GridCell value, final boolean replace) {
		if (buckets == null) {
			allocate(0);
		}
		// The sign bit is cleared so the modulo below gives a valid bucket index.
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
			// The most recently removed slot is reused first; appending happens only once the free
			// list is empty.
			slot = freeHead;
			freeHead = next[slot];
			freeCount--;
		} else {
			if (count == next.length) {
				resize();
				// The bucket index depends on buckets.length, which resize just changed.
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
		// putEntry calls this only with no free slots, so all count slots are live. Chains are
		// rebuilt from the stored hashes in slot order.
		final int capacity = Capacity.capacityFor(count * 2);
		final int[] newBuckets = new int[capacity];
		for (int i = 0; i < newBuckets.length; ++i) {
			newBuckets[i] = -1;
		}
		final int[] newHashes = new int[capacity];
		final int[] newNext = new int[capacity];
		final int[] newKeys = new int[capacity];
		final GridCell[] newValues = new GridCell[capacity];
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

	public final IntKeyObjectMapIterator view() {
		return IntKeyObjectMapIterator.create(this);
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
		values = new GridCell[capacity];
		freeHead = -1;
	}

	public final IntKeyObjectMap withCapacity(final int initialCapacity) {
		// Allocating here means putEntry's lazy allocate(0) is skipped for maps made by create.
		allocate(initialCapacity);
		return this;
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
		// Remembers the predecessor slot so a mid-chain match can be spliced out.
		int previous = -1;
		while (index >= 0) {
			if (hashes[index] == keyHash && keysEqual(keys[index], key)) {
				// For a head match, the bucket points past it. Otherwise, for chain 7 then 3 then
				// -1, removing 3 sets next[7] to -1.
				if (previous < 0) {
					buckets[bucket] = next[index];
				} else {
					next[previous] = next[index];
				}
				// The emptied slot becomes the head of the free list.
				hashes[index] = -1;
				// The freed slot's -1 hash can never equal a masked hash, so it cannot match a
				// lookup while it sits on the free list.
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
