/*
 * Maps int keys to BitmapData values with a chained hash table spread over parallel arrays. Slot i
 * holds hashCodes[i], keys[i] and values[i], plus next[i], which is the next slot in the same
 * chain or -1 at the end. buckets[b] holds the first slot of chain b. insert calls initialize
 * lazily and overwrites the value of an existing key. Otherwise it takes a slot from the free list
 * or from the end of the arrays, and calls grow to relink every chain once the arrays are full.
 * findIndex walks a single chain, and get, getModel and put are built on it and on insert.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.util.IntUtils;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.unit.BitmapData;

public class IntBitmapDataMap {
    /**
     * Head slot of each bucket's chain, or -1 for an empty bucket; it stays null until the first
     * insert, and findIndex treats null as an empty map.
     */
    public int[] buckets;
    public int[] hashCodes;
    public int[] next;
    public int freeHead;    // index in next[] of head of free slot list, or -1 if none
    /**
     * Number of slots waiting on the free list; insert takes from it before it appends at count.
     */
    public int freeCount;
    /**
     * Slots handed out so far from the front of the arrays; a new appended entry goes to index
     * count.
     */
    public int count;
    public int[] keys;
    public BitmapData[] values;

    public final IntBitmapDataMap self() {
        return this;
    }

    public static IntBitmapDataMap create() {
        return new IntBitmapDataMap().self();
    }

    public final boolean keysEqual(int a, int b) {
        return IntUtils.equal(a,b);
    }
    
    public final int hash(int key) {
    	return IntUtils.hash(key);
    }

    /**
     * Returns null both for a missing key, after logging, and for a key that was stored with a
     * null value.
     */
    public final BitmapData get(int key) {
        int i = findIndex(key);
        if (i >= 0) {
            return values[i];
        } else {
            Logger.logNative("Key was not found in RFMap");
        }
        return null;
    }

    public final BitmapData getModel(int key) {
        return get(key);
    }

    /**
     * Buckets are filled with -1 because 0 is a valid slot index; left as zeros, every bucket
     * would point at slot 0.
     */
    public final void initialize(int pCapacity) {
        int size = Capacity.nextSize(pCapacity);
        buckets = new int[size];
        for (int i = 0; i < buckets.length; i++) {
            buckets[i] = -1;
        }
        hashCodes = new int[size];
        next = new int[size];
        keys = new int[size];
        values = new BitmapData[size];
        freeHead = -1;
    }

    /**
     * Reached only when count equals the array length. A bucket index depends on the array length,
     * so each live slot is relinked into newBuckets instead of copying buckets. The copied next
     * values are overwritten by the loop below.
     */
    public final void grow() {
        int newSize = Capacity.nextSize(count * 2);

        int[] newBuckets = new int[newSize];
        for (int i = 0; i < newBuckets.length; i++) {
            newBuckets[i] = -1;
        }
        int[] newHashCodes = new int[newSize];
        int[] newNext = new int[newSize];
        int[] newKeys = new int[newSize];
        BitmapData[] newValues = new BitmapData[newSize];
        StringUtil.arrayCopy(hashCodes, 0, newHashCodes, 0, count);
        StringUtil.arrayCopy(next, 0, newNext, 0, count);
        StringUtil.arrayCopy(keys, 0, newKeys, 0, count);
        StringUtil.arrayCopy(values, 0, newValues, 0, count);
        // rebuild the bucket chains for the new size
        for (int i = 0; i < count; i++) {
            // Stored hash codes already have the sign bit cleared, so this remainder is never
            // negative.
            int bucket = newHashCodes[i] % newSize;
            newNext[i] = newBuckets[bucket];
            newBuckets[bucket] = i;
        }
        buckets = newBuckets;
        hashCodes = newHashCodes;
        keys = newKeys;
        next = newNext;
        values = newValues;
    }
    
    public final void insert(int pKey, BitmapData pValue, boolean add) {
        if (buckets == null) {
            initialize(0);
        }
        // Clearing the sign bit keeps the bucket index non-negative; for example, a hash of -5
        // becomes 2147483643 before the remainder is taken.
        int hashCode = hash(pKey) & 0x7FFFFFFF;
        int targetBucket = hashCode % buckets.length;

        for (int i = buckets[targetBucket]; i >= 0; i = next[i]) {
            if (hashCodes[i] == hashCode && keysEqual(keys[i], pKey)) {
                // key already exists
                values[i] = pValue;
                return;
            }
        }

        int index;
        if (freeCount > 0) {
            index = freeHead;
            freeHead = next[index];
            freeCount--;
        } else {
            if (count == next.length) {
                // The bucket count has changed, so the bucket is recomputed; with 7 buckets a hash
                // of 10 lands in 3, but with 17 buckets it lands in 10.
                grow();
                targetBucket = hashCode % buckets.length;
            }
            index = count;
            count++;
        }

        hashCodes[index] = hashCode;
        // The new slot is pushed onto the front of its chain, so it must point at the old head
        // before buckets is set to it.
        next[index] = buckets[targetBucket];
        keys[index] = pKey;
        values[index] = pValue;
        buckets[targetBucket] = index;
    }

    public final int findIndex(int pKey) {
        if (buckets != null) {
            int hashCode = hash(pKey) & 0x7FFFFFFF;
            for (int i = buckets[hashCode % buckets.length]; i >= 0; i = next[i]) {
                // The int hash comparison runs first, so keysEqual is called only for slots whose
                // stored hash matches.
                if (hashCodes[i] == hashCode && keysEqual(keys[i], pKey)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public final BitmapData put(BitmapData pValue, int pKey) {
        insert(pKey, pValue, false);
        return pValue;
    }

}
