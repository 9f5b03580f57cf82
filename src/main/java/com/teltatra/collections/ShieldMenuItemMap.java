/*
 * Maps int keys to ShieldMenuItem values in a chained hash table built from parallel arrays. Each
 * slot holds a masked hash, a key, a value and a next link, and buckets points at the first slot
 * of each chain. putEntry and findIndex find a chain the same way: mask the hash, take it modulo
 * buckets.length, then follow nextIndex. putEntry allocates on first use, reuses free-list slots,
 * and calls resize when the arrays are full. get, containsKey and putValue are thin layers over
 * these two.
 */
package com.teltatra.collections;

import com.teltatra.a.j.t.alliance.ShieldMenuItem;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.util.ArrayUtil;
import com.teltatra.rfnative.rflib.util.IntHashing;

public class ShieldMenuItemMap {
    /**
     * Head slot of each chain, indexed by hash % buckets.length. A value of -1 marks an empty
     * chain, which is why every fill writes -1: a zero here would point at slot 0.
     */
    public int[] buckets;
    public int[] hashCodes;
    /**
     * For each slot, the next slot in the same chain, or -1 at the chain's end. Free-list slots
     * are threaded through it too, starting at freeIndex.
     */
    public int[] nextIndex;
    public int[] keys;
    public ShieldMenuItem[] values;
    /**
     * Number of slots handed out from the front of the arrays; indices at or past count hold no
     * entry.
     */
    public int count;
    public int freeCount;
    public int freeIndex;

    public static ShieldMenuItemMap create() {
        return new ShieldMenuItemMap().self();
    }

    public final void clear() {
        // The guard also covers a map whose arrays were never allocated, because count stays 0
        // until putEntry allocates them.
        if (count > 0) {
            for (int i = 0; i < buckets.length; i++) {
                buckets[i] = -1;
            }
            // Only the first count slots can have been written, so only those are zeroed.
            ArrayUtil.clearInts(hashCodes, 0, count);
            ArrayUtil.clearInts(nextIndex, 0, count);
            ArrayUtil.clearInts(keys, 0, count);
            ArrayUtil.clearObjects(values, 0, count);
            freeIndex = -1;
            count = 0;
            freeCount = 0;
        }
    }

    public final ShieldMenuItem putValue(ShieldMenuItem value, int key) {
        putEntry(key, value, false);
        return value;
    }

    public final boolean containsKey(int key) {
        return findIndex(key) >= 0;
    }

    public final void putEntry(int key, ShieldMenuItem value, boolean updateValue) {
        if (buckets == null) {
            allocate(0);
        }
        // The mask clears the sign bit so the modulo is never negative. A hash of -5 becomes
        // 2147483643, which lands in bucket 4 of 7, whereas -5 % 7 would give the index -5.
        int hashCode = (hash(key)) & 0x7fffffff;
        int targetBucket = hashCode % buckets.length;
        // an existing key gets the new value whatever updateValue says
        for (int i = buckets[targetBucket]; i >= 0; i = nextIndex[i]) {
            if ((hashCodes[i]) == hashCode && (keysEqual(keys[i], key))) {
                values[i] = value;
                return;
            }
        }
        int index;
        if (freeCount > 0) {
            // reuse a slot from the free list
            index = freeIndex;
            freeIndex = nextIndex[index];
            freeCount--;
        } else {
            if (count == nextIndex.length) {
                resize();
                // resize changes buckets.length, so the bucket taken earlier is stale and must be
                // recomputed before the new slot is linked.
                targetBucket = hashCode % buckets.length;
            }
            index = count;
            count++;
        }
        hashCodes[index] = hashCode;
        // New slots go to the head of their chain. If bucket 4 held slot 2, new slot 5 links to 2
        // and bucket 4 then points at 5.
        nextIndex[index] = buckets[targetBucket];
        keys[index] = key;
        values[index] = value;
        buckets[targetBucket] = index;
    }

    public final void resize() {
        int oldCount = count;
        // resize is only reached when count equals the array length, so asking for count * 2 about
        // doubles the room before Capacity picks the real size.
        int newSize = Capacity.sizeFor(count * 2);
        int[] tempBuckets = new int[newSize];
        for (int purge = 0; purge < tempBuckets.length; purge++) {
            tempBuckets[purge] = -1;
        }
        int[] tempHashCodes = new int[newSize];
        int[] tempNextIndex = new int[newSize];
        int[] tempKeys = new int[newSize];
        ShieldMenuItem[] tempValues = new ShieldMenuItem[newSize];
        StringUtil.arrayCopy(hashCodes, 0, tempHashCodes, 0, oldCount);
        StringUtil.arrayCopy(nextIndex, 0, tempNextIndex, 0, oldCount);
        StringUtil.arrayCopy(keys, 0, tempKeys, 0, oldCount);
        StringUtil.arrayCopy(values, 0, tempValues, 0, oldCount);
        // relink every entry into the bucket chains of the new size
        for (int i = 0; i < oldCount; i++) {
            // Stored hashes are reused as they are, but each bucket must be recomputed because the
            // modulo depends on the new length. The chains are rebuilt from scratch, replacing the
            // links copied above.
            int index = tempHashCodes[i] % tempBuckets.length;
            tempNextIndex[i] = tempBuckets[index];
            tempBuckets[index] = i;
        }
        buckets = tempBuckets;
        hashCodes = tempHashCodes;
        keys = tempKeys;
        nextIndex = tempNextIndex;
        values = tempValues;
    }

    public final void allocate(int capacity) {
        int size = Capacity.sizeFor(capacity);
        buckets = new int[size];
        for (int i = 0; i < buckets.length; i++) {
            buckets[i] = -1;
        }
        hashCodes = new int[size];
        nextIndex = new int[size];
        keys = new int[size];
        values = new ShieldMenuItem[size];
        freeIndex = -1;
    }

    public final boolean keysEqual(int k1, int k2) {
        return IntHashing.areEqual(k1, k2);
    }

    public final int hash(int key) {
        return IntHashing.hashOf(key);
    }

    public final int findIndex(int key) {
        if (buckets != null) {
            int hashCode = (hash(key)) & 0x7fffffff;
            for (int i = buckets[hashCode % buckets.length]; i >= 0; i = nextIndex[i]) {
                if (hashCodes[i] == hashCode && keysEqual(keys[i], key)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * A missing key logs a message and yields null, so here a stored null and an absent key look
     * alike; containsKey tells them apart.
     */
    public final ShieldMenuItem get(int key) {
        int index = findIndex(key);
        if (index >= 0) {
            return values[index];
        }
        Logger.logNative("Key was not found in RFMap");
        return null;
    }

    public final ShieldMenuItemMap self() {
        return this;
    }

    public final ShieldMenuItemMapIterator toView() {
        return ShieldMenuItemMapIterator.create(this);
    }
}
