/*
 * Maps int keys to EventTriggerCommand values using a separately chained hash table in parallel
 * arrays. A new map has no arrays, and the first putEntry allocates them. findIndex treats missing
 * arrays as an empty map, so lookups work before any insert. put and putValue both store through
 * putEntry, which hashes the key and walks the bucket chain. It then either overwrites a matching
 * slot or links a new slot at the chain head, calling resize when no slot is left. get and
 * containsKey go through findIndex, which must use the same masked hash and keysEqual as putEntry
 * to find what it stored.
 */
package com.teltatra.collections;

import com.teltatra.hugo.page.EventTriggerCommand;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.util.ArrayUtil;
import com.teltatra.rfnative.rflib.util.IntHashing;

/**
 * Chained hash map from int keys to EventTriggerCommand values, stored in parallel arrays. Slot i holds
 * hashCodes[i], keys[i] and values[i], and nextIndex[i] links to the next slot in the same chain.
 * In buckets and nextIndex, -1 ends a chain or marks an empty bucket.
 */
public class IntEventTriggerCommandMap {
    public int[] buckets;
    public int[] hashCodes;
    public int[] nextIndex;
    public int[] keys;
    public EventTriggerCommand[] values;
    /**
     * Slots handed out so far: slots below count are in a chain or on the free list, and count
     * reaching nextIndex.length means the arrays are full.
     */
    public int count;
    /**
     * Length of a free list of reusable slots threaded through nextIndex, with freeIndex as its
     * head and -1 when it is empty.
     */
    public int freeCount;
    public int freeIndex;

    /**
     * The arrays stay null here until the first store allocates them.
     */
    public static IntEventTriggerCommandMap create() {
        return new IntEventTriggerCommandMap().self();
    }

    public final void clear() {
        // When count is 0 there is nothing to clear, and skipping the loop also avoids touching
        // buckets while a fresh map still has it null.
        if (count > 0) {
            for (int i = 0; i < buckets.length; i++) {
                buckets[i] = -1;
            }
            // Only the first count slots can hold data, so clearing stops there; clearing values
            // also drops the references to stored commands.
            ArrayUtil.clearInts(hashCodes, 0, count);
            ArrayUtil.clearInts(nextIndex, 0, count);
            ArrayUtil.clearInts(keys, 0, count);
            ArrayUtil.clearObjects(values, 0, count);
            freeIndex = -1;
            count = 0;
            freeCount = 0;
        }
    }

    /**
     * Returns the value it was given, not any value it replaced.
     */
    public final EventTriggerCommand putValue(EventTriggerCommand value, int key) {
        putEntry(key, value, false);
        return value;
    }

    public final boolean containsKey(int key) {
        return findIndex(key) >= 0;
    }

    public final void put(int key, EventTriggerCommand value) {
        putEntry(key, value, true);
    }

    public final void resize() {
        int oldCount = count;
        // The requested size is twice the entry count (8 entries ask Capacity.sizeFor(16)), and
        // Capacity decides the final length.
        int newSize = Capacity.sizeFor(count * 2);
        int[] tempBuckets = new int[newSize];
        for (int purge = 0; purge < tempBuckets.length; purge++) {
            tempBuckets[purge] = -1;
        }
        int[] tempHashCodes = new int[newSize];
        int[] tempNextIndex = new int[newSize];
        int[] tempKeys = new int[newSize];
        EventTriggerCommand[] tempValues = new EventTriggerCommand[newSize];
        StringUtil.arrayCopy(hashCodes, 0, tempHashCodes, 0, oldCount);
        StringUtil.arrayCopy(nextIndex, 0, tempNextIndex, 0, oldCount);
        StringUtil.arrayCopy(keys, 0, tempKeys, 0, oldCount);
        StringUtil.arrayCopy(values, 0, tempValues, 0, oldCount);
        // relink every entry into the bucket chains of the new size
        for (int i = 0; i < oldCount; i++) {
            // Hashes were stored already masked non-negative, so the remainder is a valid bucket;
            // slots keep their indices, and only the chain links are rebuilt.
            int index = tempHashCodes[i] % tempBuckets.length;
            tempNextIndex[i] = tempBuckets[index];
            tempBuckets[index] = i;
        }
        buckets = tempBuckets;
        hashCodes = tempHashCodes;
        keys = tempKeys;
        nextIndex = tempNextIndex;
        values = tempValues;
    }

    public final void allocate(int capacity) {
        int size = Capacity.sizeFor(capacity);
        buckets = new int[size];
        for (int i = 0; i < buckets.length; i++) {
            buckets[i] = -1;
        }
        hashCodes = new int[size];
        nextIndex = new int[size];
        keys = new int[size];
        values = new EventTriggerCommand[size];
        freeIndex = -1;
    }

    public final void putEntry(int key, EventTriggerCommand value, boolean updateValue) {
        if (buckets == null) {
            allocate(0);
        }
        // Masking the sign bit keeps the remainder non-negative: a hash of -5 becomes 2147483643,
        // which in a 7-bucket table gives bucket 4.
        int hashCode = (hash(key)) & 0x7fffffff;
        int targetBucket = hashCode % buckets.length;
        // an existing key gets the new value whatever updateValue says
        for (int i = buckets[targetBucket]; i >= 0; i = nextIndex[i]) {
            if ((hashCodes[i]) == hashCode && (keysEqual(keys[i], key))) {
                values[i] = value;
                return;
            }
        }
        int index;
        if (freeCount > 0) {
            // reuse a slot from the free list
            index = freeIndex;
            freeIndex = nextIndex[index];
            freeCount--;
        } else {
            // This is reached only with an empty free list and every slot in use.
            if (count == nextIndex.length) {
                resize();
                // The bucket must be recomputed because the bucket array length, and so the
                // modulus, changed.
                targetBucket = hashCode % buckets.length;
            }
            index = count;
            count++;
        }
        hashCodes[index] = hashCode;
        // The new slot goes in front of the old chain head, so insertion costs the same whatever
        // the chain length.
        nextIndex[index] = buckets[targetBucket];
        keys[index] = key;
        values[index] = value;
        buckets[targetBucket] = index;
    }

    public final boolean keysEqual(int k1, int k2) {
        return IntHashing.areEqual(k1, k2);
    }

    public final int hash(int key) {
        return IntHashing.hashOf(key);
    }

    public final int findIndex(int key) {
        if (buckets != null) {
            int hashCode = (hash(key)) & 0x7fffffff;
            for (int i = buckets[hashCode % buckets.length]; i >= 0; i = nextIndex[i]) {
                if (hashCodes[i] == hashCode && keysEqual(keys[i], key)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * A null result means either that the key is absent, which is logged, or that null was stored;
     * containsKey tells the two apart.
     */
    public final EventTriggerCommand get(int key) {
        int index = findIndex(key);
        if (index >= 0) {
            return values[index];
        }
        Logger.logNative("Key was not found in RFMap");
        return null;
    }

    public final IntEventTriggerCommandMap self() {
        return this;
    }
}
