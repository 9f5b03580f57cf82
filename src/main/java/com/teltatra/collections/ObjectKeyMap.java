/*
 * Maps HugoStaticUnitInstance keys to StringList values by separate chaining over parallel arrays,
 * allocated on first insert. Keys are hashed with ObjectUtil.hashOf and compared with
 * ObjectUtil.equal. The stored hash is checked first, so equal runs only on hash matches. putEntry
 * overwrites the value of a matching key, or else takes a freed slot or appends and grows. get
 * reports a missing key and returns null, and view hands the map to ObjectKeyMapIterator.create.
 */
package com.teltatra.collections;

import com.teltatra.hugo.HugoStaticUnitInstance;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.util.ObjectUtil;

public class ObjectKeyMap {

	/**
	 * Head slot of each bucket's chain, or -1 when empty.
	 */
	public int[] buckets;
	public int[] hashes;
	/**
	 * Link to the next slot in the same chain; -1 ends it.
	 */
	public int[] next;
	public HugoStaticUnitInstance[] keys;
	public StringList[] values;
	/**
	 * Slots handed out so far and the index of the next appended entry; this class only raises it.
	 */
	public int count;
	public int freeCount;
	public int freeHead;

	public static ObjectKeyMap create() {
		return (new ObjectKeyMap()).self();
	}

	/**
	 * Takes the value before the key and returns it.
	 */
	public final StringList put(final StringList value, final HugoStaticUnitInstance key) {
		putEntry(key, value, false);
		return value;
	}

	public final void putEntry(final HugoStaticUnitInstance key, final StringList value, final boolean replace) {
		if (buckets == null) {
			allocate(0);
		}
		// Keys only need matching hashOf and equal results; the sign bit is masked so the bucket
		// index is non-negative.
		final int keyHash = hash(key) & 2147483647;
		int bucket = keyHash % buckets.length;
		int index = buckets[bucket];
		while (index >= 0) {
			// An equal key already present keeps its slot, so the original key object is retained
			// and only the value changes.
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
				// Grows only when every allocated slot is in use and none is free.
				resize();
				// The new array length gives a different modulo, so the bucket is recomputed.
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
		// Keys are not hashed again: chains are rebuilt from the stored hashes. Those are valid
		// because growth happens only while no slot is free.
		final int capacity = Capacity.capacityFor(count * 2);
		final int[] newBuckets = new int[capacity];
		for (int i = 0; i < newBuckets.length; ++i) {
			newBuckets[i] = -1;
		}
		final int[] newHashes = new int[capacity];
		final int[] newNext = new int[capacity];
		final HugoStaticUnitInstance[] newKeys = new HugoStaticUnitInstance[capacity];
		final StringList[] newValues = new StringList[capacity];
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

	public final ObjectKeyMap self() {
		return this;
	}

	public final ObjectKeyMapIterator view() {
		return ObjectKeyMapIterator.create(this);
	}

	public final StringList get(final HugoStaticUnitInstance key) {
		final int index = findIndex(key);
		final StringList value;
		if (index >= 0) {
			value = values[index];
		} else {
			// A missing key is reported and gives null. A stored null looks the same, so
			// containsKey is the way to tell them apart.
			Diagnostics.report("Key was not found in RFMap");
			value = null;
		}
		return value;
	}

	public final int hash(final HugoStaticUnitInstance key) {
		return ObjectUtil.hashOf(key);
	}

	public final boolean containsKey(final HugoStaticUnitInstance key) {
		return findIndex(key) >= 0;
	}

	public final int findIndex(final HugoStaticUnitInstance key) {
		// With no buckets allocated yet, every key is absent.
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

	public final void allocate(final int initialCapacity) {
		final int capacity = Capacity.capacityFor(initialCapacity);
		buckets = new int[capacity];
		for (int i = 0; i < buckets.length;) {
			buckets[i] = -1;
			++i;
		}
		hashes = new int[capacity];
		next = new int[capacity];
		keys = new HugoStaticUnitInstance[capacity];
		values = new StringList[capacity];
		// -1 marks an empty free list.
		freeHead = -1;
	}

	public final boolean keysEqual(final HugoStaticUnitInstance first, final HugoStaticUnitInstance second) {
		return ObjectUtil.equal(first, second);
	}
}
