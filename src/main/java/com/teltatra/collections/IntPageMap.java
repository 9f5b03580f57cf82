/*
 * Maps int keys to Page values with separate chaining held in parallel arrays. buckets holds the
 * first slot of each chain, and nextIndex links the slots of a chain; for removed slots it instead
 * forms a free list that starts at freeIndex. putEntry and remove keep hashCodes, keys and values
 * of one slot in step, and findIndex walks a chain comparing the stored masked hash before the
 * key. The tables are made by allocate on the first put and grown by resize once every slot below
 * count is taken and the free list is empty.
 */
package com.teltatra.collections;

import com.teltatra.hugo.page.Page;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.util.IntHashing;

public class IntPageMap {
    /**
     * The first slot of each chain, or -1 for an empty bucket; its length always equals that of
     * the per-slot arrays.
     */
    public int[] buckets;
    public int[] hashCodes;
    public int[] nextIndex;
    public int[] keys;
    public Page[] values;
    /**
     * count is the high-water mark of slots ever handed out; freeCount and freeIndex describe the
     * chain of removed slots, with -1 marking its end.
     */
    public int count;
    public int freeCount;
    public int freeIndex;

    public static IntPageMap create() {
        return new IntPageMap().self();
    }

    public final Page putValue(Page value, int key) {
        putEntry(key, value, false);
        return value;
    }

    /**
     * Adds key or replaces its value. A new entry is linked at the head of its chain, so each
     * chain lists its entries newest first.
     */
    public final void putEntry(int key, Page value, boolean updateValue) {
        if (buckets == null) {
            allocate(0);
        }
        // Clearing the sign bit keeps the modulo non-negative, so the bucket is always a valid
        // index.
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
            // Growth happens only with the free list empty and every slot below count in use. For
            // example, the fifth distinct key in a fresh table of 4 grows it to 8, and the bucket
            // has to be recomputed for the new length.
            if (count == nextIndex.length) {
                resize();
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

    public final boolean remove(int key) {
        if (buckets != null) {
            int index1;
            int hashCode = (hash(key)) & 0x7fffffff;
            int targetBucket = hashCode % buckets.length;
            int index2 = -1;
            // index2 trails i by one slot, so the predecessor is known when the match is found; -1
            // means the match was the chain head.
            for (int i = buckets[targetBucket]; i >= 0; index2 = i, i = nextIndex[i]) {
                if ((hashCodes[i]) == hashCode && (keysEqual(keys[i], key))) {
                    index1 = index2;
                    // unlink the entry from its chain
                    if (index1 < 0) {
                        buckets[targetBucket] = nextIndex[i];
                    } else {
                        nextIndex[index1] = nextIndex[i];
                    }
                    // push the slot onto the free list
                    hashCodes[i] = -1;
                    nextIndex[i] = freeIndex;
                    keys[i] = 0;
                    values[i] = null;
                    freeIndex = i;
                    freeCount++;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs only when the free list is empty, so every slot below count holds a live entry with a
     * non-negative hash. Entries keep their slot numbers and only the chains are rebuilt; with
     * count 4, sizeFor(8) gives 8 slots.
     */
    public final void resize() {
        int oldCount = count;
        int newSize = Capacity.sizeFor(count * 2);
        int[] tempBuckets = new int[newSize];
        for (int purge = 0; purge < tempBuckets.length; purge++) {
            tempBuckets[purge] = -1;
        }
        int[] tempHashCodes = new int[newSize];
        int[] tempNextIndex = new int[newSize];
        int[] tempKeys = new int[newSize];
        Page[] tempValues = new Page[newSize];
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
        // allocate(0) yields the minimum table of 4 slots; count and freeCount are not reset here.
        int size = Capacity.sizeFor(capacity);
        buckets = new int[size];
        for (int i = 0; i < buckets.length; i++) {
            buckets[i] = -1;
        }
        hashCodes = new int[size];
        nextIndex = new int[size];
        keys = new int[size];
        values = new Page[size];
        freeIndex = -1;
    }

    public final boolean keysEqual(int k1, int k2) {
        return IntHashing.areEqual(k1, k2);
    }

    public final boolean containsKey(int key) {
        return findIndex(key) >= 0;
    }

    /**
     * A key stored with a null value still returns null here; defaultValue is used only for a
     * missing key.
     */
    public final Page getOrDefault(int key, Page defaultValue) {
        int index = findIndex(key);
        return index >= 0 ? values[index] : defaultValue;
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
     * A missing key logs a message and yields null; a key stored with a null value also yields
     * null but logs nothing.
     */
    public final Page get(int key) {
        int index = findIndex(key);
        if (index >= 0) {
            return values[index];
        }
        Logger.logNative("Key was not found in RFMap");
        return null;
    }

    public final IntPageMap self() {
        return this;
    }
}
