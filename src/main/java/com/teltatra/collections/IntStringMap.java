/*
 * Maps int keys to String values with a chained hash table kept in parallel arrays indexed by
 * slot. buckets gives each chain's first slot, and next links the slots within a chain, with -1
 * marking the end. insert creates the arrays on first use and replaces the value of a key that is
 * already present. For a new key it reuses a free-list slot or appends at count, and it calls grow
 * first if the arrays are full. findIndex locates a key's slot, and getOrDefault reads through it.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.util.IntUtils;
import com.teltatra.rfnative.rflib.StringUtil;

public class IntStringMap {
    /**
     * Chain head per bucket, or -1 when the bucket is empty; null until initialize runs.
     */
    public int[] buckets;
    public int[] hashCodes;

    public int[] next;
    public int freeHead;    // index in next[] of head of free slot list, or -1 if none
    public int freeCount;
    /**
     * Count of slots used from the front of the arrays, not counting slots that come from the free
     * list.
     */
    public int count;
    public int[] keys;
    public String[] values;

    public final IntStringMap self() {
        return this;
    }

    public static IntStringMap create() {
        return new IntStringMap().self();
    }
    
    public final boolean keysEqual(int a, int b) {
        return IntUtils.equal(a,b);
    }
    public final int hash(int key) {
    	return IntUtils.hash(key);
    }
    
    /**
     * The -1 fill is needed because slot 0 is a real index, and an unfilled int array would link
     * every bucket to it.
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
        values = new String[size];
        freeHead = -1;
    }

    /**
     * Bucket indices depend on the table size, so after the first count slots are carried over,
     * every chain is rebuilt from the stored hash codes.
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
        String[] newValues = new String[newSize];
        StringUtil.arrayCopy(hashCodes,0,newHashCodes,0,count);
        StringUtil.arrayCopy(next,0,newNext,0,count);
        StringUtil.arrayCopy(keys,0,newKeys,0,count);
        StringUtil.arrayCopy(values,0,newValues,0,count);
        for (int i=0; i<count; i++) {
            // Each slot is pushed onto the front of its new chain, so a chain lists its slots from
            // highest index to lowest.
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

    public final void insert(int pKey, String pValue, boolean add) {
        if (buckets == null) {
            initialize(0);
        }
        // Masking with 0x7FFFFFFF keeps the remainder non-negative, so the value is always a valid
        // bucket index.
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
                // The table length has changed, so targetBucket must be recomputed before linking,
                // or the entry would sit in a chain that findIndex never visits for this key.
                grow();
                targetBucket = hashCode % buckets.length;
            }
            index = count;
            count++;
        }
        
        hashCodes[index] = hashCode;
        // Links the new slot ahead of the current head, then makes it the head, so earlier entries
        // in the chain stay reachable.
        next[index] = buckets[targetBucket];
        keys[index] = pKey;
        values[index] = pValue;
        buckets[targetBucket] = index;
    }

    public final String put(String pValue, int pKey) {
        insert(pKey, pValue, false);
        return pValue;
    }
    
    /**
     * Returns -1 before the first insert, while buckets is still null, and also when the chain
     * holds no matching key.
     */
    public final int findIndex(int pKey) {
        int i;
        if (buckets != null) {
            int hashCode = hash(pKey) & 0x7FFFFFFF;
            for (i = buckets[hashCode % buckets.length]; i >= 0; i = next[i]) {
                if (hashCodes[i] == hashCode && keysEqual(keys[i], pKey)) {
                    return i;
                }
            }
        }
        return -1;
    }
    
    /**
     * Returns pDefault without logging when the key is absent; a key stored with a null value
     * still yields null rather than pDefault.
     */
    public final String getOrDefault(int pKey, String pDefault){
       int i = findIndex(pKey);
       return i >= 0 ? values[i] : pDefault;
    }

}
