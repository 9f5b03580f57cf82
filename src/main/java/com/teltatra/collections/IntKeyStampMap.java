/*
 * Maps int keys to Stamp values with a separately chained hash table kept in parallel arrays. Slot
 * i holds a masked hash, a key and a value, and nextIndex links slots in the same bucket. The
 * buckets array holds chain heads, with -1 for an empty bucket or a chain end. put stores through
 * putEntry, which allocates the arrays on first use and grows them through resize when full. get
 * looks entries up through findIndex using the same masked hash and keysEqual.
 */
package com.teltatra.collections;

import com.teltatra.events.Stamp;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.util.IntHashing;

public class IntKeyStampMap {

    public int[] buckets;
    public int[] hashCodes;
    public int[] nextIndex;
    public int[] keys;
    public Stamp[] values;

    /**
     * Number of slots handed out; the arrays are full when this reaches nextIndex.length.
     */
    public int count;
    /**
     * freeCount and freeIndex describe a list of reusable slots chained through nextIndex, with -1
     * as the empty head.
     */
    public int freeCount;
    public int freeIndex;

    public static IntKeyStampMap create() {
        return new IntKeyStampMap().self();
    }

    public final void put(int key, Stamp value) {
        putEntry(key, value, true);
    }

    public final void putEntry(int key, Stamp value, boolean updateValue) {
        if (buckets == null) {
            allocate(0);
        }
        // Clearing the sign bit makes the hash non-negative, so the modulo always yields a valid
        // bucket index.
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
            // Growth happens only when the free list is empty and all slots up to the array length
            // are taken.
            if (count == nextIndex.length) {
                resize();
                // After growth the bucket array length differs, so the bucket chosen before no
                // longer matches this hash.
                targetBucket = hashCode % buckets.length;
            }
            index = count;
            count++;
        }
        hashCodes[index] = hashCode;
        nextIndex[index] = buckets[targetBucket];
        keys[index] = key;
        values[index] = value;
        buckets[targetBucket] = index;
    }

    public final void resize() {
        int oldCount = count;
        // Asks Capacity for room for twice the current entries, for example sizeFor(20) when 10
        // are stored.
        int newSize = Capacity.sizeFor(count * 2);
        int[] tempBuckets = new int[newSize];
        for (int purge = 0; purge < tempBuckets.length; purge++) {
            tempBuckets[purge] = -1;
        }
        int[] tempHashCodes = new int[newSize];
        int[] tempNextIndex = new int[newSize];
        int[] tempKeys = new int[newSize];
        Stamp[] tempValues = new Stamp[newSize];
        StringUtil.arrayCopy(hashCodes, 0, tempHashCodes, 0, oldCount);
        StringUtil.arrayCopy(nextIndex, 0, tempNextIndex, 0, oldCount);
        StringUtil.arrayCopy(keys, 0, tempKeys, 0, oldCount);
        StringUtil.arrayCopy(values, 0, tempValues, 0, oldCount);
        // relink every entry into the bucket chains of the new size
        for (int i = 0; i < oldCount; i++) {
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
        values = new Stamp[size];
        // No slot is free yet, so the free list starts empty.
        freeIndex = -1;
    }

    public final boolean keysEqual(int k1, int k2) {
        return IntHashing.areEqual(k1, k2);
    }

    /**
     * Returns the slot index or -1, and a map whose arrays are not yet allocated counts as empty.
     */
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

    public final int hash(int key) {
        return IntHashing.hashOf(key);
    }

    public final Stamp get(int key) {
        int index = findIndex(key);
        if (index >= 0) {
            return values[index];
        }
        // Both a missing key and a stored null give null here; only a missing key is logged.
        Logger.logNative("Key was not found in RFMap");
        return null;
    }

    public final IntKeyStampMap self() {
        return this;
    }

}
