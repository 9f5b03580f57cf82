/*
 * Maps String keys to ActionNode values with a chained hash table made of parallel arrays. buckets
 * points at the first slot of each chain, and next links the slots within it, with -1 ending a
 * chain. insert initializes the arrays on first use, replaces the value of a key that is already
 * present, and otherwise fills a free-list slot or appends at count. It calls grow beforehand when
 * the arrays are full. Values are added through set, and entrySet exposes the map to
 * StringRefMapIterator.
 */
package com.teltatra.collections;

import com.teltatra.a.j.u.graph.ActionNode;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.rfnative.rflib.StringUtil;

public class StringRefMap {

    /**
     * Index of the first slot in each bucket's chain, or -1; null until insert first runs.
     */
    public int[] buckets;
    public int[] hashCodes;

    public int[] next;
    public int freeHead;    // index in next[] of head of free slot list, or -1 if none
    public int freeCount;
    /**
     * Slots consumed from the front of the arrays; the next appended entry goes here.
     */
    public int count;
    public String[] keys;
    public ActionNode[] values;      

    public final StringRefMap self() {
        return this;
    }

    public static StringRefMap create() {
        return new StringRefMap().self();
    }

    public final boolean keysEqual(String a, String b) {
        return StringUtils.equal(a, b);
    }
    
    public final int hash(String key){
    	return StringUtils.hash(key);
    }

    /**
     * Filling with -1 matters because slot 0 is a real index, and unfilled buckets would all point
     * at it.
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
        values = new ActionNode[size];
        freeHead = -1;
    }

    public final StringRefMapIterator entrySet(){
        return StringRefMapIterator.forMap(this);
    }

    /**
     * Entered only when count equals the array length; since bucket indices depend on the size,
     * every chain is rebuilt from the stored hashes.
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
        ActionNode[] newValues = new ActionNode[newSize];
        StringUtil.arrayCopy(hashCodes,0,newHashCodes,0,count);
        StringUtil.arrayCopy(next,0,newNext,0,count);
        StringUtil.arrayCopy(keys,0,newKeys,0,count);
        StringUtil.arrayCopy(values,0,newValues,0,count);
        for (int i=0; i<count; i++) {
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
    
    public final void insert(String pKey, ActionNode pValue, boolean add) {
        if (buckets == null) {
            initialize(0);
        }
        // Masking clears the sign bit so the remainder is a valid bucket index even for negative
        // hashes.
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
            // Pops the head of the free list, whose link to the next free slot is kept in next.
            index = freeHead;
            freeHead = next[index];
            freeCount--;
        } else {
            if (count == next.length) {
                grow();
                // buckets.length changed in grow, so the bucket is recomputed; otherwise the entry
                // would be linked where later searches for this key never look.
                targetBucket = hashCode % buckets.length;
            }
            index = count;
            count++;
        }
        
        hashCodes[index] = hashCode;
        // Links the slot to the current head before making it the head, which prepends it without
        // losing the existing chain.
        next[index] = buckets[targetBucket];
        keys[index] = pKey;
        values[index] = pValue;
        buckets[targetBucket] = index;
    }

    public final void set(String pKey, ActionNode pValue) {
        insert(pKey, pValue, true);
    }
}
