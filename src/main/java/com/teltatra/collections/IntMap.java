/*
 * Maps String keys to int values using a chained hash table kept in parallel arrays. buckets holds
 * the first slot index of each chain, and hashes, keys, values and next describe each slot; next
 * links the slots of one chain, and -1 ends a chain. put creates the arrays on first use. It then
 * either updates a matching key in place or fills a new slot, taken from the free list or from the
 * end, calling grow when every slot is used. indexOf walks a single chain and backs containsKey
 * and getInt.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.RFLib;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class IntMap {
    /**
     * Head slot index for each bucket, or -1 for an empty bucket. Its length always equals that of
     * the slot arrays below.
     */
    public int[] buckets;
    public int[] hashes;
    public int[] next;
    public int[] values;
    public String[] keys;
    /**
     * Number of slots handed out from the end of the arrays. A slot reused from the free list does
     * not change it.
     */
    public int count;

    /* Free list of released slots */
    public int freeHead;
    public int freeCount;

    public static IntMap create() {
        return new IntMap().self();
    }

    public final void grow() {
        // Sizes the new arrays from twice the used slot count, so the table roughly doubles each
        // time put finds it full.
        int newSize = Capacity.capacityFor(this.count * 2);

        int[] newBuckets = new int[newSize];

        for (int i = 0; i < newBuckets.length; i++)
            newBuckets[i] = -1;

        int[] newHashes = new int[newSize];
        int[] newNextIndexes = new int[newSize];

        String[] newKeys = new String[newSize];
        int[] newValues = new int[newSize];

        RFLib.arrayCopy(this.hashes, 0, newHashes, 0, this.count);
        RFLib.arrayCopy(this.next, 0, newNextIndexes, 0, this.count);
        RFLib.arrayCopy(this.keys, 0, newKeys, 0, this.count);
        RFLib.arrayCopy(this.values, 0, newValues, 0, this.count);

        // Every chain must be rebuilt because a slot's bucket depends on the array length. Each
        // slot is pushed onto the head of its new bucket, which overwrites the copied next link.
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

    public final IntMap self() {
        return this;
    }

    public final boolean keyEquals(String key1, String key2) {
        return StringUtils.stringEquals(key1, key2);
    }

    /**
     * Takes the value first and the key second, stores the pair, and returns the value that was
     * passed in.
     */
    public final int put(int value, String key) {
        this.put(key, value, false);

        return value;
    }

    public final void put(String key, int value, boolean add) {
        if( this.buckets == null ) this.allocate(0);

        // Masking off the sign bit keeps the remainder nonnegative. For example, a hash of -5
        // becomes 2147483643, which lands in bucket 3 when there are 8 buckets.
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
            index = freeHead;
            this.freeHead = this.next[index];
            this.freeCount--;
        } else {
            if (this.count == this.next.length) {
                this.grow();
                // grow changed the bucket count, so the bucket computed before it no longer fits
                // this key.
                targetBucket = hashCode % this.buckets.length;
            }

            index = this.count;
            this.count++;
        }

        this.hashes[index] = hashCode;
        // Prepends the new slot to its chain, so the key added most recently is found first.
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
        this.values = new int[newSize];

        // Marks the free list as empty, using the same -1 end marker that the chains use.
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

            // The stored hash is compared first, so keyEquals runs only for slots whose masked
            // hash already matches.
            for (int i = this.buckets[hashCode % this.buckets.length]; i >= 0; i = this.next[i]) {
                if (this.hashes[i] == hashCode && this.keyEquals(this.keys[i], key)) return i;
            }
        }

        return -1;
    }


    public final int getInt(String key) {
        int index = this.indexOf(key);

        if (index >= 0) {
            return this.values[index];
        } else {
            // A missing key is logged through Logger and read as 0, so a stored 0 and an absent
            // key look the same to the caller. Use containsKey to tell them apart.
            Logger.logNative("Key was not found in RFMap");

            return 0;
        }
    }

}
