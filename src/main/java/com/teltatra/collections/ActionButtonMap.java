/*
 * Keeps ActionButton objects by int key in a chained hash table of parallel arrays, with -1
 * marking an empty bucket and the end of a chain. putEntry is the only writer, behind putValue,
 * and findIndex the only lookup, behind get. Arrays are allocated on the first putEntry and
 * replaced by resize when full; slot indexes survive resize.
 */
package com.teltatra.collections;

import com.teltatra.a.j.t.alliance.ActionButton;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.util.IntHashing;

public class ActionButtonMap {

    public int[] buckets;
    public int count;
    public int freeCount;
    /**
     * Head of a chain of free slots linked through nextIndex, counted by freeCount.
     */
    public int freeIndex;
    /**
     * Stored with the sign bit cleared, so they compare directly with a freshly masked hash.
     */
    public int[] hashCodes;
    public int[] keys;
    public int[] nextIndex;
    public ActionButton[] values;

    public static ActionButtonMap create() {
        return new ActionButtonMap().self();
    }

    /**
     * Returns the value passed in, whether the key was new or overwritten.
     */
    public final ActionButton putValue(ActionButton value, int key) {
        putEntry(key, value, false);
        return value;
    }

    public final void putEntry(int key, ActionButton value, boolean updateValue) {
        if (buckets == null) {
            allocate(0);
        }
        // Clearing the sign bit keeps the bucket index non-negative: a hash of -5 gives
        // 2147483643, bucket 11 of 16.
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
            if (count == nextIndex.length) {
                resize();
                // buckets.length changed in resize, so the old bucket would point into the wrong
                // chain.
                targetBucket = hashCode % buckets.length;
            }
            index = count;
            count++;
        }
        hashCodes[index] = hashCode;
        // Links the slot at the head of its chain; the old head must be saved before the bucket is
        // overwritten.
        nextIndex[index] = buckets[targetBucket];
        keys[index] = key;
        values[index] = value;
        buckets[targetBucket] = index;
    }

    public final void resize() {
        int oldCount = count;
        // Sized from twice the slots in use; entries are copied to the same indexes, so nothing
        // outside needs updating.
        int newSize = Capacity.sizeFor(count * 2);
        int[] tempBuckets = new int[newSize];
        for (int purge = 0; purge < tempBuckets.length; purge++) {
            tempBuckets[purge] = -1;
        }
        int[] tempHashCodes = new int[newSize];
        int[] tempNextIndex = new int[newSize];
        int[] tempKeys = new int[newSize];
        ActionButton[] tempValues = new ActionButton[newSize];
        StringUtil.arrayCopy(hashCodes, 0, tempHashCodes, 0, oldCount);
        StringUtil.arrayCopy(nextIndex, 0, tempNextIndex, 0, oldCount);
        StringUtil.arrayCopy(keys, 0, tempKeys, 0, oldCount);
        StringUtil.arrayCopy(values, 0, tempValues, 0, oldCount);
        // relink every entry into the bucket chains of the new size
        for (int i = 0; i < oldCount; i++) {
            // Stored hashes are already non-negative, so the remainder is a valid bucket.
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
        // The requested size passes through Capacity.sizeFor, so the length may differ from the
        // argument.
        int size = Capacity.sizeFor(capacity);
        buckets = new int[size];
        for (int i = 0; i < buckets.length; i++) {
            buckets[i] = -1;
        }
        hashCodes = new int[size];
        nextIndex = new int[size];
        keys = new int[size];
        values = new ActionButton[size];
        freeIndex = -1;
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
     * An absent key logs a message and returns null rather than throwing.
     */
    public final ActionButton get(int key) {
        int index = findIndex(key);
        if (index >= 0) {
            return values[index];
        }
        Logger.logNative("Key was not found in RFMap");
        return null;
    }

    public final ActionButtonMap self() {
        return this;
    }

    /**
     * Wraps this map in a new ActionButtonMapIterator on each call.
     */
    public final ActionButtonMapIterator toView() {
        return ActionButtonMapIterator.create(this);
    }

}
