/*
 * Maps int keys to HugoBattleEventLog values by separate chaining over parallel arrays. buckets
 * holds the first slot of each chain, next links slots, and hashes, keys and values hold each
 * entry by slot index. Arrays are allocated on the first putEntry. A put either overwrites a
 * matching key in place or claims a slot and pushes it onto the front of its bucket's chain.
 * findIndex, get and containsKey walk one chain using the same masked-hash bucket arithmetic, so
 * any change to hashing must be made in all of them.
 */
package com.teltatra.collections;

import com.teltatra.hugo.HugoBattleEventLog;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;

public class IntHugoBattleEventLogMap {

	/**
	 * Per bucket, the slot index at the head of its chain, or -1 when the bucket is empty.
	 */
	public int[] buckets;
	public int[] hashes;
	/**
	 * Per slot, the next slot in the same chain, or -1 at the chain's end; free slots use it to
	 * link the free list.
	 */
	public int[] next;
	public int[] keys;
	public HugoBattleEventLog[] values;
	/**
	 * Slots handed out so far; new entries are appended at this index, and this class never lowers
	 * it.
	 */
	public int count;
	public int freeCount;
	public int freeHead;

	public static IntHugoBattleEventLogMap create() {
		return (new IntHugoBattleEventLogMap()).self();
	}

	public final void put(final int key, final HugoBattleEventLog value) {
		putEntry(key, value, true);
	}

	public final void putEntry(final int key, final HugoBattleEventLog value,
			final boolean replace) {
		if (buckets == null) {
			allocate(0);
		}
		// Clearing the sign bit keeps the modulo non-negative: a hash of -5 becomes 2147483643,
		// which with 7 buckets lands in bucket 4.
		final int keyHash = hash(key) & 2147483647;
		int bucket = keyHash % buckets.length;
		int index = buckets[bucket];
		while (index >= 0) {
			// The cheap hash compare runs before keysEqual; a key that is already present keeps
			// its slot, and only its value changes.
			if (hashes[index] == keyHash && keysEqual(keys[index], key)) {
				values[index] = value;
				return;
			}
			index = next[index];
		}
		final int slot;
		// Reuse a freed slot before appending a new one.
		if (freeCount > 0) {
			slot = freeHead;
			freeHead = next[slot];
			freeCount--;
		} else {
			if (count == next.length) {
				resize();
				// buckets.length changed, so the old bucket index would now point into the wrong
				// chain.
				bucket = keyHash % buckets.length;
			}
			slot = count;
			count++;
		}
		hashes[slot] = keyHash;
		// The new slot goes at the head of its chain, so the newest entry is found first.
		next[slot] = buckets[bucket];
		keys[slot] = key;
		values[slot] = value;
		buckets[bucket] = slot;
	}

	public final void resize() {
		// The new size comes from twice the count. Chains are rebuilt from the stored hashes, so
		// keys are not hashed again. putEntry calls this only when no slot is free, so slots 0 to
		// count-1 are all live.
		final int capacity = Capacity.capacityFor(count * 2);
		final int[] newBuckets = new int[capacity];
		for (int i = 0; i < newBuckets.length; ++i) {
			newBuckets[i] = -1;
		}
		final int[] newHashes = new int[capacity];
		final int[] newNext = new int[capacity];
		final int[] newKeys = new int[capacity];
		final HugoBattleEventLog[] newValues = new HugoBattleEventLog[capacity];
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

	public final IntHugoBattleEventLogMap self() {
		return this;
	}

	public final boolean keysEqual(final int first, final int second) {
		return NumberFormat.equalInts(first, second);
	}

	public final HugoBattleEventLog get(final int key) {
		final int index = findIndex(key);
		final HugoBattleEventLog value;
		if (index >= 0) {
			value = values[index];
		} else {
			// A missing key is reported and gives null, which looks the same as a stored null;
			// containsKey tells the two apart.
			Diagnostics.report("Key was not found in RFMap");
			value = null;
		}
		return value;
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
		values = new HugoBattleEventLog[capacity];
		// -1 marks an empty free list.
		freeHead = -1;
	}

	public final boolean containsKey(final int key) {
		return findIndex(key) >= 0;
	}

	public final int findIndex(final int key) {
		// A map that was never allocated has no buckets, so every lookup returns -1 without
		// hashing.
		if (buckets != null) {
			final int keyHash = 2147483647 & hash(key);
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
}
