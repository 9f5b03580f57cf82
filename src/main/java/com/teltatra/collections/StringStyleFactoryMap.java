/*
 * Maps String keys to StyleFactory values using separate chaining in parallel arrays. Each bucket
 * entry points at its chain's first slot, and each slot keeps its masked hash, key, value and the
 * next slot in its chain. Unlike lazily allocated maps, create sizes the arrays at once through
 * init and allocate. Writes funnel into the three-argument put, which updates an equal key in
 * place or links a new slot, growing when full. Reads go through indexOf.
 */
package com.teltatra.collections;

import com.teltatra.a.p.style.StyleFactory;
import com.teltatra.rfnative.rflib.RFLib;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class StringStyleFactoryMap {
    /**
     * First slot of each chain, or -1 when the bucket is empty. It always has the same length as
     * the slot arrays.
     */
    public int[] buckets;
    public int[] hashes;
    public int[] next;
    public StyleFactory[] values;
    public String[] keys;
    /**
     * Count of slots used from the end of the arrays. Reaching the arrays' length triggers grow.
     */
    public int count;

    /* Free list of released slots */
    public int freeHead;
    public int freeCount;

    /**
     * Creates a map and allocates storage right away from defaultCapacity, so buckets is not null
     * when create returns.
     */
    public static StringStyleFactoryMap create(int defaultCapacity) {
        return new StringStyleFactoryMap().init(defaultCapacity);
    }

    /**
     * Takes the value before the key, stores the pair, and returns value.
     */
    public final StyleFactory put(StyleFactory value, String key) {
        this.put(key, value, false);

        return value;
    }

    /**
     * Delegates to put, so a key that is not present yet is added rather than rejected.
     */
    public final StyleFactory replace(StyleFactory value, String key) {
        return this.put(value, key);
    }

    public final StyleFactory getOrDefault(String key, StyleFactory defaultValue) {
        int index = this.indexOf(key);

        // An absent key yields defaultValue, while a key stored with a null value returns null.
        return index >= 0 ? this.values[index] : defaultValue;
    }

    public final void put(String key, StyleFactory value, boolean add) {
        if( this.buckets == null ) this.allocate(0);

        // Clearing the sign bit avoids a negative remainder. For example, hash 10 with 8 buckets
        // lands in bucket 2.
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

        // Reuses a released slot first. Its next entry gives the new head of the free list.
        if (this.freeCount > 0) {
            index = freeHead;
            this.freeHead = this.next[index];
            this.freeCount--;
        } else {
            // Grows only once every slot up to the array length has been handed out.
            if (this.count == this.next.length) {
                this.grow();
                // grow changed the bucket count, so the key's bucket is computed again before the
                // new slot is linked.
                targetBucket = hashCode % this.buckets.length;
            }

            index = this.count;
            this.count++;
        }

        this.hashes[index] = hashCode;
        // The new slot points at the old head and then replaces it, which keeps the rest of the
        // chain reachable.
        this.next[index] = this.buckets[targetBucket];
        this.keys[index] = key;
        this.values[index] = value;
        this.buckets[targetBucket] = index;
    }

    public final void grow() {
        // The new arrays are sized from twice the slot count, and each used slot keeps its index.
        int newSize = Capacity.capacityFor(this.count * 2);

        int[] newBuckets = new int[newSize];

        for (int i = 0; i < newBuckets.length; i++)
            newBuckets[i] = -1;

        int[] newHashes = new int[newSize];
        int[] newNextIndexes = new int[newSize];

        String[] newKeys = new String[newSize];
        StyleFactory[] newValues = new StyleFactory[newSize];

        RFLib.arrayCopy(this.hashes, 0, newHashes, 0, this.count);
        RFLib.arrayCopy(this.next, 0, newNextIndexes, 0, this.count);
        RFLib.arrayCopy(this.keys, 0, newKeys, 0, this.count);
        RFLib.arrayCopy(this.values, 0, newValues, 0, this.count);

        // Recomputes each slot's bucket from its saved masked hash against the new length and
        // prepends the slot there, which replaces the old next links.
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

    public final void put(String key, StyleFactory value) {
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

            // Follows only the chain for the key's bucket, stopping at -1.
            for (int i = this.buckets[hashCode % this.buckets.length]; i >= 0; i = this.next[i]) {
                if (this.hashes[i] == hashCode && this.keyEquals(this.keys[i], key)) return i;
            }
        }

        return -1;
    }

    /**
     * Allocates storage and returns the map, so create can chain the calls.
     */
    public final StringStyleFactoryMap init(int capacity) {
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
        this.values = new StyleFactory[newSize];

        // Starts with an empty free list, ended by -1 like the chains.
        this.freeHead = -1;
    }

}
