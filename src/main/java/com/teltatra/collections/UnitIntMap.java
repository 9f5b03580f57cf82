/*
 * Maps Unit keys to int values with a chained hash table spread over parallel arrays indexed by
 * slot. Keys are hashed and compared through ObjectUtils, and each slot keeps its masked hash so
 * that grow never hashes a key again. insert creates the arrays on first use and overwrites the
 * value of an existing key. For a new key it takes a free-list slot or appends at count, and calls
 * grow when no room is left. findIndex searches one chain and backs get and containsKey, while set
 * and put both write through insert.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.util.ObjectUtils;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.unit.Unit;

public class UnitIntMap {
    /**
     * First slot of each bucket's chain, -1 for an empty bucket; null until the first insert.
     */
    public int[] buckets;
    public int[] hashCodes;

    public int[] next;
    public int freeHead;    // index in next[] of head of free slot list, or -1 if none
    public int freeCount;
    /**
     * Slots used from the front of the arrays; when the free list is empty, appends happen at this
     * index.
     */
    public int count;
    public Unit[] keys;
    public int[] values;      
    
    public final UnitIntMap self() {
        return this;
    }
    
    public static UnitIntMap create() {
        return new UnitIntMap().self();
    }

    
    public final boolean keysEqual(Unit a, Unit b){
    	return ObjectUtils.equal(a, b);
    }
    public final int hash(Unit key){
    	return ObjectUtils.hash(key);
    }
    
    public final IntUnitIterator entrySet(){
        return IntUnitIterator.forMap(this);
    }
    public final void set(Unit key, int v){
    	insert(key, v, true);
    }
    
    /**
     * Buckets must start at -1 because slot 0 is valid, and a zeroed array would point every
     * bucket at it.
     */
    public final void initialize(int pCapacity) {
        int size = Capacity.nextSize(pCapacity);
        buckets = new int[size];
        for (int i = 0; i < buckets.length; i++) {
            buckets[i] = -1;
        }
        hashCodes = new int[size];
        next = new int[size];
        keys = new Unit[size];
        values = new int[size];
        freeHead = -1;
    }
    /**
     * A missing key is logged and returns 0, the same result as a key stored with 0; check
     * containsKey when the two must be told apart.
     */
    public final int get(Unit key){
    	int i = findIndex(key);
        if (i >= 0) {
            return values[i];
        } else {
            Logger.logNative("Key was not found in RFMap");
        }
        return 0;
    }

    /**
     * Called only when every slot is in use; bucket indices depend on newSize, so every live slot
     * is relinked below rather than copying buckets.
     */
    public final void grow() {
        int newSize = Capacity.nextSize(count * 2);

        int[] newBuckets = new int[newSize];
        for (int i = 0; i < newBuckets.length; i++) {
            newBuckets[i] = -1;
        }
        int[] newHashCodes = new int[newSize];
        int[] newNext = new int[newSize];
        Unit[] newKeys = new Unit[newSize];
        int[] newValues = new int[newSize];
        StringUtil.arrayCopy(hashCodes,0,newHashCodes,0,count);
        StringUtil.arrayCopy(next,0,newNext,0,count);
        StringUtil.arrayCopy(keys,0,newKeys,0,count);
        StringUtil.arrayCopy(values,0,newValues,0,count);
        for (int i=0; i<count; i++) {
            // Stored hashes are already masked non-negative, so the remainder is a valid index.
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
    
    public final void insert(Unit pKey, int pValue, boolean add) {
        if (buckets == null) {
            initialize(0);
        }
        // Clearing the sign bit keeps the bucket index non-negative; a hash of -5, for example,
        // becomes 2147483643.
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
        if (freeCount > 0)
        {
            // Takes the slot at the head of the free list and moves the head to the slot it links
            // to.
            index = freeHead;
            freeHead = next[index];
            freeCount--;
        } else {
            if (count == next.length) {
                grow();
                // The bucket count has changed, so the bucket is recomputed; with 7 buckets a hash
                // of 10 maps to 3, but with 17 buckets it maps to 10.
                targetBucket = hashCode % buckets.length;
            }
            index = count;
            count++;
        }
        hashCodes[index] = hashCode;
        // The slot is prepended: it links to the current head and then becomes the head, so the
        // chain stays intact.
        next[index] = buckets[targetBucket];
        keys[index] = pKey;
        values[index] = pValue;
        buckets[targetBucket] = index;
    }

    public final boolean containsKey(Unit key) {
        return findIndex(key) >= 0;
    }

    public final int findIndex(Unit pKey) {
        int i;
        if (buckets != null) {
            int hashCode = hash(pKey) & 0x7FFFFFFF;
            for (i = buckets[hashCode % buckets.length]; i >= 0; i = next[i]) {
                // keysEqual is reached only after the stored hash matches, which avoids most calls
                // into ObjectUtils.equal on chains with collisions.
                if (hashCodes[i] == hashCode && keysEqual(keys[i], pKey)) {
                     return i;
                }
            }
        }
        return -1;
    } 
    
    /**
     * Returns the value it was given; like set, it overwrites the value of a key that is already
     * present.
     */
    public final int put(int pValue, Unit pKey) {
        insert(pKey, pValue, false);
        return pValue;
    }
}
