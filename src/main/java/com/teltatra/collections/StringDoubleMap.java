/*
 * Maps String keys to double values with a chained hash table held in parallel slot arrays. Keys
 * are hashed and compared with StringUtils. The masked hash of each slot is stored so that lookups
 * and grow never hash a key again. insert creates the arrays lazily and overwrites the value when
 * the key is already present. Otherwise it reuses a free-list slot or appends at count, and calls
 * grow when the arrays are full. findIndex walks one bucket's chain, and containsKey, get and put
 * sit on top of it and insert.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.rfnative.rflib.StringUtil;

public class StringDoubleMap {

    /**
     * First slot of each bucket's chain, -1 if the bucket is empty; a null array means nothing has
     * been inserted yet.
     */
    public int[] buckets;
    public int[] hashCodes;

    public int[] next;
    public int freeHead;    // index in next[] of head of free slot list, or -1 if none
    public int freeCount;
    /**
     * Slots used so far from the start of the arrays; appending writes at this index and then
     * increments it.
     */
    public int count;
    public String[] keys;
    public double[] values;      
    
    public final StringDoubleMap self() {
        return this;
    }

    public static StringDoubleMap create() {
        return new StringDoubleMap().self();
    }
    
    public final IntDoubleIterator entrySet(){
        return IntDoubleIterator.forMap(this);
    }

    public final boolean keysEqual(String a, String b) {
        return StringUtils.equal(a, b);
    }

    /**
     * Every bucket is set to -1 because a zero would be read as a link to slot 0.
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
        values = new double[size];        
        freeHead = -1;
    }

    /**
     * Only called from insert when count has reached the array length; bucket positions depend on
     * newSize, so all chains are relinked below.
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
        double[] newValues = new double[newSize];
        StringUtil.arrayCopy(hashCodes,0,newHashCodes,0,count);
        StringUtil.arrayCopy(next,0,newNext,0,count);
        StringUtil.arrayCopy(keys,0,newKeys,0,count);
        StringUtil.arrayCopy(values,0,newValues,0,count);
        for (int i=0; i<count; i++) {
            // Hash codes were stored already masked, so the remainder cannot be negative.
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
    
    public final void insert(String pKey, double pValue, boolean add) {
        if (buckets == null) {
            initialize(0);
        }
        // The mask clears the sign bit so the remainder is a valid index; a negative hash such as
        // -5 becomes 2147483643.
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
            // Reuses the slot at the head of the free list and advances the head along next.
            index = freeHead;
            freeHead = next[index];
            freeCount--;
        } else {
            if (count == next.length) {
                grow();
                // After grow the bucket count is different, so the key's bucket is computed again;
                // otherwise findIndex would search a different chain than the one linked here.
                targetBucket = hashCode % buckets.length;
            }
            index = count;
            count++;
        }

        hashCodes[index] = hashCode;
        // Prepends the slot: the new entry points at the old head before it becomes the head
        // itself.
        next[index] = buckets[targetBucket];
        keys[index] = pKey;
        values[index] = pValue;
        buckets[targetBucket] = index;
    }

    public final int hash(String key) {
        return StringUtils.hash(key);
    }
    
    public final boolean containsKey(String pKey) {
        return findIndex(pKey) >= 0;
    }

    /**
     * The cached hash is compared before keysEqual, so string comparison is done only on slots
     * whose hashes match.
     */
    public final int findIndex(String pKey) {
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
     * A missing key is logged and yields 0, which cannot be told apart from a stored 0.0; use
     * containsKey when that matters.
     */
    public final double get(String pKey) {
        int i = findIndex(pKey);
        if (i >= 0) {
            return values[i];
        } else {
            Logger.logNative("Key was not found in RFMap");
        }
        return 0;
    }

    public final double put(double pValue, String pKey) {
        insert(pKey, pValue, false);
        return pValue;
    }
}
