/*
 * Maps String keys to DecisionNode values using separate chaining over parallel arrays. Every slot
 * index holds a masked hash, a key, a value and the index of the next slot in the same bucket, and
 * each bucket entry points at its chain's first slot or holds -1. Writing goes through the
 * three-argument put, which allocates lazily, overwrites a matching key or links in a new slot,
 * and calls grow when full. Reads go through indexOf, which containsKey and get share.
 */
package com.teltatra.collections;

import com.teltatra.a.j.u.graph.DecisionNode;
import com.teltatra.rfnative.rflib.RFLib;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class StringDecisionNodeMap {
    /**
     * Start of each bucket's chain as a slot index, with -1 meaning the bucket is empty.
     */
    public int[] buckets;
    public int[] hashes;
    public int[] next;
    public DecisionNode[] values;
    public String[] keys;
    /**
     * High-water mark of slots filled from the end. The arrays are full when it reaches their
     * length.
     */
    public int count;

    /* Free list of released slots */
    public int freeHead;
    public int freeCount;

    public static StringDecisionNodeMap create() {
        return new StringDecisionNodeMap().self();
    }

    /**
     * Inserts value under key, or overwrites the value already stored for an equal key.
     */
    public final void put(String key, DecisionNode value) {
        this.put(key, value, true);
    }

    public final void put(String key, DecisionNode value, boolean add) {
        if( this.buckets == null ) this.allocate(0);

        // Clearing bit 31 makes the hash nonnegative, so the remainder is a valid bucket index.
        // For example, hash 21 with 8 buckets goes to bucket 5.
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

        // Slots released earlier are reused before any new slot is taken from the end.
        if (this.freeCount > 0) {
            index = freeHead;
            this.freeHead = this.next[index];
            this.freeCount--;
        } else {
            // Growing happens only when no free slot is left and count equals the slot array
            // length.
            if (this.count == this.next.length) {
                this.grow();
                targetBucket = hashCode % this.buckets.length;
            }

            index = this.count;
            this.count++;
        }

        this.hashes[index] = hashCode;
        // The new slot takes over the bucket's current head as its successor and then becomes the
        // head, so earlier entries stay reachable.
        this.next[index] = this.buckets[targetBucket];
        this.keys[index] = key;
        this.values[index] = value;
        this.buckets[targetBucket] = index;
    }

    public final void grow() {
        // The new size comes from twice count, which at the call site equals the old slot array
        // length.
        int newSize = Capacity.capacityFor(this.count * 2);

        int[] newBuckets = new int[newSize];

        for (int i = 0; i < newBuckets.length; i++)
            newBuckets[i] = -1;

        int[] newHashes = new int[newSize];
        int[] newNextIndexes = new int[newSize];

        String[] newKeys = new String[newSize];
        DecisionNode[] newValues = new DecisionNode[newSize];

        RFLib.arrayCopy(this.hashes, 0, newHashes, 0, this.count);
        RFLib.arrayCopy(this.next, 0, newNextIndexes, 0, this.count);
        RFLib.arrayCopy(this.keys, 0, newKeys, 0, this.count);
        RFLib.arrayCopy(this.values, 0, newValues, 0, this.count);

        // Relinks the slots in index order. Each one is prepended to its new bucket, so a chain
        // ends up listing higher indexes first.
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

    public final StringDecisionNodeMap self() {
        return this;
    }

    public final boolean keyEquals(String key1, String key2) {
        return StringUtils.stringEquals(key1, key2);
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
        this.values = new DecisionNode[newSize];

        // Empties the free list. Chains and the free list both use -1 as their end marker.
        this.freeHead = -1;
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

            // Walks only the key's own bucket. The loop stops when a link of -1 is reached.
            for (int i = this.buckets[hashCode % this.buckets.length]; i >= 0; i = this.next[i]) {
                if (this.hashes[i] == hashCode && this.keyEquals(this.keys[i], key)) return i;
            }
        }

        return -1;
    }


    public final DecisionNode get(String key) {
        int index = this.indexOf(key);

        if (index >= 0) {
            return this.values[index];
        } else {
            // An absent key is logged through Logger and returns null. Callers that must tell this
            // apart from a stored null should call containsKey first.
            Logger.logNative("Key was not found in RFMap");

            return null;
        }
    }

}
