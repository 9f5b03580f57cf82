/*
 * Maps String keys to Object values using a hash table whose chains are linked through parallel
 * int arrays instead of node objects. Each slot index i ties together hashes[i], keys[i],
 * values[i] and next[i], while buckets[b] holds the first slot of bucket b. put either overwrites
 * a matching key or claims a slot and prepends it to its bucket, growing and rehashing every slot
 * when full. indexOf finds a key's slot, and containsKey and getOrDefault read through it.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.RFLib;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ObjectMap {
    /**
     * Index of the first slot in each chain, or -1 when the chain is empty. put, grow and allocate
     * always size it to match the slot arrays.
     */
    public int[] buckets;
    public int[] hashes;
    public int[] next;
    public Object[] values;
    public String[] keys;
    public int count;

    /* Free list of released slots */
    public int freeHead;
    /**
     * Number of slots on the chain of released slots that starts at freeHead. put takes one of
     * these before it takes a new slot at count.
     */
    public int freeCount;

    public static ObjectMap create() {
        return new ObjectMap().self();
    }

    public final void grow() {
        // Creates arrays sized from double the current slot count and moves the first count slots
        // into them, keeping each slot's index.
        int newSize = Capacity.capacityFor(this.count * 2);

        int[] newBuckets = new int[newSize];

        for (int i = 0; i < newBuckets.length; i++)
            newBuckets[i] = -1;

        int[] newHashes = new int[newSize];
        int[] newNextIndexes = new int[newSize];

        String[] newKeys = new String[newSize];
        Object[] newValues = new Object[newSize];

        RFLib.arrayCopy(this.hashes, 0, newHashes, 0, this.count);
        RFLib.arrayCopy(this.next, 0, newNextIndexes, 0, this.count);
        RFLib.arrayCopy(this.keys, 0, newKeys, 0, this.count);
        RFLib.arrayCopy(this.values, 0, newValues, 0, this.count);

        // Hashes are stored already masked, so each slot's new bucket comes straight from its
        // saved hash without calling hash again.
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

    public final ObjectMap self() {
        return this;
    }

    public final boolean keyEquals(String key1, String key2) {
        return StringUtils.stringEquals(key1, key2);
    }

    /**
     * Value-first overload that stores the pair and returns value, so a call can sit inside an
     * expression.
     */
    public final Object put(Object value, String key) {
        this.put(key, value, false);

        return value;
    }

    public final void put(String key, Object value, boolean add) {
        // A map built by create has no arrays yet, so the first put builds them through
        // allocate(0).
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

        // Reuses a released slot. The slot's next entry holds the following free slot, so moving
        // freeHead to it pops the slot off the list.
        if (this.freeCount > 0) {
            index = freeHead;
            this.freeHead = this.next[index];
            this.freeCount--;
        } else {
            // The slots are full once count reaches the slot array length, since the bucket and
            // slot arrays have the same size.
            if (this.count == this.next.length) {
                this.grow();
                // The bucket count changed inside grow, so the key's bucket has to be computed
                // again.
                targetBucket = hashCode % this.buckets.length;
            }

            index = this.count;
            this.count++;
        }

        this.hashes[index] = hashCode;
        this.next[index] = this.buckets[targetBucket];
        this.keys[index] = key;
        this.values[index] = value;
        this.buckets[targetBucket] = index;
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
        this.values = new Object[newSize];

        this.freeHead = -1;
    }

    public final int hash(String key) {
        return StringUtils.stringHash(key);
    }


    public final boolean containsKey(String key) {
        return this.indexOf(key) >= 0;
    }

    public final int indexOf(String key) {
        // A map that was never written to has null arrays and reports every key as absent without
        // allocating anything.
        if (this.buckets != null) {
            int hashCode = this.hash(key) & 0x7FFFFFFF;

            for (int i = this.buckets[hashCode % this.buckets.length]; i >= 0; i = this.next[i]) {
                if (this.hashes[i] == hashCode && this.keyEquals(this.keys[i], key)) return i;
            }
        }

        return -1;
    }

    public final Object getOrDefault(String key, Object defaultValue) {
        int index = this.indexOf(key);

        // An absent key yields defaultValue, while a key stored with a null value still returns
        // null.
        return index >= 0 ? this.values[index] : defaultValue;
    }

}
