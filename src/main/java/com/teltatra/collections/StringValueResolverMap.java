/*
 * Maps String keys to ValueResolver values in a hash table whose slots live in parallel arrays and
 * whose chains are linked by slot indexes. buckets[b] names the first slot in bucket b, and
 * next[i] names the slot after i, with -1 ending a chain. remove unlinks a slot and pushes it onto
 * a free list kept in the same next array, and put pops from that list before taking a new slot at
 * count. clear resets everything but keeps the arrays and their capacity, and create allocates
 * them from the start.
 */
package com.teltatra.collections;

import com.teltatra.layout.ValueResolver;
import com.teltatra.rfnative.rflib.RFLib;
import com.teltatra.rfnative.rflib.util.ArrayUtils;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class StringValueResolverMap {
    /**
     * Head slot index per bucket, or -1 when the bucket is empty. remove and clear both write to
     * it.
     */
    public int[] buckets;
    public int[] hashes;
    public int[] next;
    public ValueResolver[] values;
    public String[] keys;
    /**
     * Highest number of slots handed out from the end. remove does not lower it, so live entries
     * number count minus freeCount.
     */
    public int count;

    /* Free list of released slots */
    public int freeHead;
    /**
     * Number of slots waiting on the free list. remove adds one, put takes one, and clear resets
     * it.
     */
    public int freeCount;

    public static StringValueResolverMap create(int defaultCapacity) {
        return new StringValueResolverMap().init(defaultCapacity);
    }

    public final void clear() {
        // When count is 0 there is nothing to reset, and this check also keeps arrays that were
        // never allocated from being touched.
        if (this.count > 0) {
            for (int i = 0; i < this.buckets.length; i++) {
                this.buckets[i] = -1;
            }

            // Only the first count slots can hold data, so only they are zeroed. The array lengths
            // stay the same, so later puts reuse the existing capacity.
            ArrayUtils.clearInts(this.hashes, 0, this.count);
            ArrayUtils.clearInts(this.next, 0, this.count);

            ArrayUtils.clearObjects(this.keys, 0, this.count);
            ArrayUtils.clearObjects(this.values, 0, this.count);

            this.freeHead = -1;
            this.count = 0;
            this.freeCount = 0;
        }
    }

    public final void put(String key, ValueResolver value, boolean add) {
        if( this.buckets == null ) this.allocate(0);

        int hashCode = this.hash(key) & 0x7FFFFFFF;
        int targetBucket = hashCode % this.buckets.length;

        for (int i = this.buckets[targetBucket]; i >= 0; i = this.next[i]) {
            if (this.hashes[i] == hashCode && this.keyEquals(this.keys[i], key)) {
                  // If we already have a value for the key, just modify it
                this.values[i] = value;

                return;
            }
        }

        int index;

        // A slot released by remove is reused before a fresh one is taken at count.
        if (this.freeCount > 0) {
            index = freeHead;
            this.freeHead = this.next[index];
            this.freeCount--;
        } else {
            // The arrays are full once count reaches their length and the free list is empty.
            if (this.count == this.next.length) {
                this.grow();
                // The bucket array changed length in grow, so the bucket has to be recomputed.
                targetBucket = hashCode % this.buckets.length;
            }

            index = this.count;
            this.count++;
        }

        this.hashes[index] = hashCode;
        // Prepends the slot to its chain, ahead of the bucket's current first slot.
        this.next[index] = this.buckets[targetBucket];
        this.keys[index] = key;
        this.values[index] = value;
        this.buckets[targetBucket] = index;
    }

    public final void grow() {
        // Sizes the new arrays from twice count and moves slots across at the same indexes.
        int newSize = Capacity.capacityFor(this.count * 2);

        int[] newBuckets = new int[newSize];

        for (int i = 0; i < newBuckets.length; i++)
            newBuckets[i] = -1;

        int[] newHashes = new int[newSize];
        int[] newNextIndexes = new int[newSize];

        String[] newKeys = new String[newSize];
        ValueResolver[] newValues = new ValueResolver[newSize];

        RFLib.arrayCopy(this.hashes, 0, newHashes, 0, this.count);
        RFLib.arrayCopy(this.next, 0, newNextIndexes, 0, this.count);
        RFLib.arrayCopy(this.keys, 0, newKeys, 0, this.count);
        RFLib.arrayCopy(this.values, 0, newValues, 0, this.count);

        // Rebuilds every chain from the saved masked hashes, because bucket positions depend on
        // the new length.
        for (int j = 0; j < this.count; j++) {
            int k = newHashes[j] % newSize;

            newNextIndexes[j] = newBuckets[k];

            newBuckets[k] = j;
        }

        this.buckets = newBuckets;
        this.hashes = newHashes;
        this.keys = newKeys;
        this.next = newNextIndexes;
        this.values = newValues;
    }

    public final boolean keyEquals(String key1, String key2) {
        return StringUtils.stringEquals(key1, key2);
    }

    public final void put(String key, ValueResolver value) {
        this.put(key, value, true);
    }

    public final int hash(String key) {
        return StringUtils.stringHash(key);
    }


    public final boolean containsKey(String key) {
        return this.indexOf(key) >= 0;
    }


    public final int indexOf(String key) {
        if (this.buckets != null) {
            int hashCode = this.hash(key) & 0x7FFFFFFF;

            // Only the key's own bucket chain is walked. A link of -1 ends the search.
            for (int i = this.buckets[hashCode % this.buckets.length]; i >= 0; i = this.next[i]) {
                if (this.hashes[i] == hashCode && this.keyEquals(this.keys[i], key)) return i;
            }
        }

        return -1;
    }

    public final ValueResolver get(String key) {
        int index = this.indexOf(key);

        if (index >= 0) {
            return this.values[index];
        } else {
            // An absent key is logged through Logger and returns null.
            Logger.logNative("Key was not found in RFMap");

            return null;
        }
    }

    public final boolean remove(String key) {
        if (this.buckets != null) {
            int hashCode = this.hash(key) & 0x7FFFFFFF;
            int targetBucket = hashCode % this.buckets.length;

            // Slot visited just before i, or -1 while i is still the bucket's head. It decides how
            // the match is unlinked.
            int last = -1;

            // For example, if bucket 2 chains slot 4 then slot 1, removing slot 1 sets next[4] to
            // next[1], which is -1. Slot 1 then becomes freeHead, and freeCount rises to 1.
            for (int i = this.buckets[targetBucket]; i >= 0; last = i, i = this.next[i]) {
                if (this.hashes[i] == hashCode && this.keyEquals(this.keys[i], key)) {
                    if (last < 0) {
                          // At our location and nothing before, so we treat it special
                        this.buckets[targetBucket] = this.next[i];
                    } else {
                        // Bypasses the matched slot so that its predecessor links straight to its
                        // successor.
                        this.next[last] = this.next[i];
                    }

                    // A masked hash is never negative, so -1 can never equal a stored key's hash.
                    // Clearing the key and value releases what the slot held.
                    this.hashes[i] = -1;
                    // Reuses next as the free list link, pushing the slot in front of the previous
                    // free head.
                    this.next[i] = this.freeHead;
                    this.keys[i] = null;
                    this.values[i] = null;
                    this.freeHead = i;
                    this.freeCount++;

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Allocates storage and returns the map so that create can return it directly.
     */
    public final StringValueResolverMap init(int capacity) {
        this.allocate(capacity);

        return this;
    }

    public final void allocate(int capacity) {
        int newSize = Capacity.capacityFor(capacity);

        this.buckets = new int[newSize];

        for (int i = 0; i < this.buckets.length; i++) {
            this.buckets[i] = -1;
        }

        this.hashes = new int[newSize];
        this.next = new int[newSize];

        this.keys = new String[newSize];
        this.values = new ValueResolver[newSize];

        // Starts with an empty free list. The same -1 marker ends both the chains and the free
        // list.
        this.freeHead = -1;
    }
}
