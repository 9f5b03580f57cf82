/*
 * Maps String keys to SaveEntry values with a chained hash table stored in parallel arrays. Each
 * slot index ties together a hash code, key, value and next link, and buckets points at the first
 * slot of each chain. insert creates the arrays on first use, overwrites the value of an existing
 * key, and otherwise reuses a free-list slot or appends at count. When the arrays are full, it
 * calls grow to enlarge them and relink every chain first. Lookup goes through findIndex, and get,
 * find, lookup, getEntry, contains and containsKey all route through it.
 */
package com.teltatra.collections;

import com.teltatra.spriter.SaveEntry;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.rfnative.rflib.StringUtil;

public class StringObjectMap {

    /**
     * Chain head slot per bucket, -1 when the bucket is empty; null until the first insert.
     */
    public int[] buckets;
    public int[] hashCodes;

    public int[] next;
    public int freeHead;    // index in next[] of head of free slot list, or -1 if none
    public int freeCount;
    /**
     * Number of slots used from the front of the arrays; new entries append at this index when the
     * free list is empty.
     */
    public int count;
    public String[] keys;
    public SaveEntry[] values;      

    public final StringObjectMap self() {
        return this;
    }
    
    public static StringObjectMap create() {
        return new StringObjectMap().self();
    }
    
    public final boolean keysEqual(String a, String b){
    	return StringUtils.equal(a, b);
    }
    
    public final int hash(String key){
    	return StringUtils.hash(key);
    }

    public final boolean containsKey(String pKey) {
        return findIndex(pKey) >= 0;
    }

    /**
     * Walks only the chain of the key's bucket; it returns -1 when the map has never been written
     * to or when no slot matches.
     */
    public final int findIndex(String pKey) {
        int i;
        if (buckets != null) {
            int hashCode = hash(pKey) & 0x7FFFFFFF;
            for (i = buckets[hashCode % buckets.length]; i >= 0; i = next[i]) {
                // The stored hash is checked first, so keysEqual runs only on slots whose hash
                // matches.
                if (hashCodes[i] == hashCode && keysEqual(keys[i], pKey)) {
                    return i;
                }
            }
        }
        return -1;
    }
    
    /**
     * Buckets start at -1 since 0 is a valid slot index, and a zeroed array would send every
     * lookup to slot 0.
     */
    public final void initialize(int pCapacity) {
        int size = Capacity.nextSize(pCapacity);
        buckets = new int[size];
        for (int i = 0; i < buckets.length; i++) {
            buckets[i] = -1;
        }
        hashCodes = new int[size];
        next = new int[size];
        keys = new String[size];
        values = new SaveEntry[size];
        freeHead = -1;
    }

    /**
     * Runs only when every slot is taken. The new bucket count changes each key's bucket, so every
     * live slot is relinked rather than copying the old buckets.
     */
    public final void grow() {
        int newSize = Capacity.nextSize(count * 2);

        int[] newBuckets = new int[newSize];
        for (int i = 0; i < newBuckets.length; i++) {
            newBuckets[i] = -1;
        }
        int[] newHashCodes = new int[newSize];
        int[] newNext = new int[newSize];
        String[] newKeys = new String[newSize];
        SaveEntry[] newValues = new SaveEntry[newSize];
        StringUtil.arrayCopy(hashCodes,0,newHashCodes,0,count);
        StringUtil.arrayCopy(next,0,newNext,0,count);
        StringUtil.arrayCopy(keys,0,newKeys,0,count);
        StringUtil.arrayCopy(values,0,newValues,0,count);
        for (int i=0; i<count; i++) {
            // Stored hash codes are non-negative, so this index is always in range.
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
    
    public final void insert(String pKey, SaveEntry pValue, boolean add) {
        if (buckets == null) {
            initialize(0);
        }
        // Clearing the sign bit keeps the remainder non-negative; for example, a hash of -5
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
                grow();
                // grow changed buckets.length, so the bucket is recomputed; with 7 buckets a hash
                // of 10 falls in bucket 3, but with 17 buckets it falls in bucket 10.
                targetBucket = hashCode % buckets.length;
            }
            index = count;
            count++;
        }
        
        hashCodes[index] = hashCode;
        // The new slot becomes the chain head: it first links to the previous head, so the rest of
        // the chain stays reachable.
        next[index] = buckets[targetBucket];
        keys[index] = pKey;
        values[index] = pValue;
        buckets[targetBucket] = index;
    }

    public final SaveEntry put(SaveEntry pValue, String pKey) {
        insert(pKey, pValue, false);
        return pValue;
    }

    /**
     * On a miss this logs and returns null, the same result as a key stored with a null value.
     */
    public final SaveEntry get(String pKey) {
        int i = findIndex(pKey);
        if (i >= 0) {
            return values[i];
        } else {
            Logger.logNative("Key was not found in RFMap");
        }
        return null;
    }

    /**
     * set and put both go through insert, so both replace the value of a key that is already
     * present.
     */
    public final void set(String pKey, SaveEntry pValue) {
        insert(pKey, pValue, true);
    }

    public final SaveEntry find(String pKey) {
        return get(pKey);
    }

    public final SaveEntry lookup(String pKey) {
        return get(pKey);
    }

    public final SaveEntry getEntry(String pKey) {
        return get(pKey);
    }

    public final boolean contains(String pKey) {
        return containsKey(pKey);
    }
}
