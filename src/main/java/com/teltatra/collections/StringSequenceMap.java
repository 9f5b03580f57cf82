/*
 * Maps String keys to Sequence values in a hash table whose chains are linked by slot indexes held
 * in parallel arrays. The bucket array gives each chain's first slot, and next gives each slot's
 * successor, with -1 ending both. put allocates on first use, overwrites an equal key, or appends
 * a slot to the head of its bucket, rehashing everything through grow when the slots run out. get
 * and containsKey read through indexOf, and wrap hands the map to StringSequenceMapIterator.
 */
package com.teltatra.collections;

import com.teltatra.a.j.u.graph.Sequence;
import com.teltatra.rfnative.rflib.RFLib;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class StringSequenceMap {
    /**
     * Slot index at the head of each bucket's chain, or -1 for none. allocate fills it with -1
     * before any put.
     */
    public int[] buckets;
    public int[] hashes;
    public int[] next;
    public Sequence[] values;
    public String[] keys;
    public int count;

    /* Free list of released slots */
    public int freeHead;
    /**
     * Length of the free list headed by freeHead. While it is positive, put reuses those slots
     * instead of advancing count.
     */
    public int freeCount;

    public static StringSequenceMap create() {
        return new StringSequenceMap().self();
    }

    /**
     * Stores value under key, replacing the value of an equal key that is already present.
     */
    public final void put(String key, Sequence value) {
        this.put(key, value, true);
    }

    public final void put(String key, Sequence value, boolean add) {
        if( this.buckets == null ) this.allocate(0);

        // Masking keeps the hash nonnegative. For example, -1 becomes 2147483647, which with 8
        // buckets maps to bucket 7.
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

        if (this.freeCount > 0) {
            // Pops the first free slot. That slot's next entry already names the free slot after
            // it.
            index = freeHead;
            this.freeHead = this.next[index];
            this.freeCount--;
        } else {
            if (this.count == this.next.length) {
                // Once grow returns the bucket array is longer, so the key's bucket is computed
                // again before linking.
                this.grow();
                targetBucket = hashCode % this.buckets.length;
            }

            index = this.count;
            this.count++;
        }

        this.hashes[index] = hashCode;
        // Links the slot in front of the current head, so bucket lookups find the newest key
        // first.
        this.next[index] = this.buckets[targetBucket];
        this.keys[index] = key;
        this.values[index] = value;
        this.buckets[targetBucket] = index;
    }

    public final void grow() {
        // Builds arrays sized for twice count and moves every used slot across with its index
        // unchanged.
        int newSize = Capacity.capacityFor(this.count * 2);

        int[] newBuckets = new int[newSize];

        for (int i = 0; i < newBuckets.length; i++)
            newBuckets[i] = -1;

        int[] newHashes = new int[newSize];
        int[] newNextIndexes = new int[newSize];

        String[] newKeys = new String[newSize];
        Sequence[] newValues = new Sequence[newSize];

        RFLib.arrayCopy(this.hashes, 0, newHashes, 0, this.count);
        RFLib.arrayCopy(this.next, 0, newNextIndexes, 0, this.count);
        RFLib.arrayCopy(this.keys, 0, newKeys, 0, this.count);
        RFLib.arrayCopy(this.values, 0, newValues, 0, this.count);

        // Chains cannot be copied as they are, because a slot's bucket is its hash modulo the new
        // length. Each slot is pushed again onto its new bucket instead.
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

    public final StringSequenceMap self() {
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
        this.values = new Sequence[newSize];

        // Sets the free list to empty. Counters are left as they were.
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

            // Compares hashes before keys, so the string comparison runs only on slots whose hash
            // already matches.
            for (int i = this.buckets[hashCode % this.buckets.length]; i >= 0; i = this.next[i]) {
                if (this.hashes[i] == hashCode && this.keyEquals(this.keys[i], key)) return i;
            }
        }

        return -1;
    }


    public final Sequence get(String key) {
        int index = this.indexOf(key);

        if (index >= 0) {
            return this.values[index];
        } else {
            // An absent key is logged through Logger and returns null, which looks the same as a
            // key stored with a null value.
            Logger.logNative("Key was not found in RFMap");

            return null;
        }
    }

    /**
     * Builds a StringSequenceMapIterator for this map through its forMap factory.
     */
    public final StringSequenceMapIterator wrap() {
        return StringSequenceMapIterator.forMap(this);
    }

}
