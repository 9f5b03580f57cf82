/*
 * A String-to-SpriteRenderer hash map using separate chaining in parallel arrays. buckets holds
 * the first entry index per bucket, next links the entries of a chain, and hashes, keys and values
 * hold each entry at the same index. Tables are allocated on the first put. Entries are placed at
 * index count until the arrays fill, and then resize rebuilds them from count * 2.
 */
package com.teltatra.collections;

import com.teltatra.animation.SpriteRenderer;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class StringSpriteRendererMap {

    public static StringSpriteRendererMap create() {
        return new StringSpriteRendererMap().init();
    }

    public int[] buckets;
    public int freeCount;
    public int freeHead;
    public int count;
    public SpriteRenderer[] values;
    public String[] keys;
    public int[] hashes;
    public int[] next;

    public final SpriteRenderer putReturn(
        SpriteRenderer value,
        String key) {
        putEntry(key, value, false); return value;
    }
    public final void put(
        String key,
        SpriteRenderer value) {
       putEntry(key, value, true);
    }
    public final void putEntry(
        String key,
        SpriteRenderer value,
        boolean overwrite) {
        if (buckets == null) {
            initCapacity(0);
        }
        // Clearing the sign bit keeps the remainder non-negative. A hash of -5 becomes 2147483643,
        // which lands in bucket 3 of 8.
        int hashCode = hash(key) & 0x7fffffff;
        int bucket = hashCode % buckets.length;
        // An existing key has its value replaced in place, so a put never creates a duplicate
        // entry.
        for (int i = buckets[bucket]; i >= 0; i = next[i]) {
            if (hashes[i] == hashCode && keyEquals(keys[i], key)) {
                
                values[i] = value;
                return;
            }
        }
        // Reuse a freed slot before growing the tables
        int index;
        if (freeCount > 0) {
            index = freeHead;
            freeHead = next[index];
            freeCount--;
        } else {
            // When every slot up to the array length is used, resize runs first. The bucket must
            // then be recomputed, because it depends on the new table length.
            if (count == next.length) {
                resize();
                bucket = hashCode % buckets.length;
            }
            index = count;
            count++;
        }
        
        hashes[index] = hashCode;
        // The new entry goes at the front of its chain, with next pointing at the old first entry,
        // or -1.
        next[index] = buckets[bucket];
        keys[index] = key;
        values[index] = value;
        buckets[bucket] = index;
    }
    public final void resize() {
        int newCapacity = Capacity.atLeast(count * 2);
        int[] newBuckets = new int[newCapacity];
        for (int i = 0; i < newBuckets.length; i++)
            newBuckets[i] = -1;
        int[] newHashes = new int[newCapacity];
        int[] newNext = new int[newCapacity];
        String[] newKeys = new String[newCapacity];
        SpriteRenderer[] newValues = new SpriteRenderer[newCapacity];
        StringUtil.arrayCopy(hashes, 0, newHashes, 0, count);
        StringUtil.arrayCopy(next, 0, newNext, 0, count);
        StringUtil.arrayCopy(keys, 0, newKeys, 0, count);
        StringUtil.arrayCopy(values, 0, newValues, 0, count);
        // Chains are rebuilt from scratch, since each entry's bucket is its hash modulo the new
        // capacity. Lower indices end up deeper in their chain.
        for (int i = 0; i < count; i++) {
            int bucket = newHashes[i] % newCapacity;
            newNext[i] = newBuckets[bucket];
            newBuckets[bucket] = i;
        }
        buckets = newBuckets;
        hashes = newHashes;
        keys = newKeys;
        next = newNext;
        values = newValues;
    }
    public final StringSpriteRendererMap init() {
        return this;
    }
    public final boolean keyEquals(
        String rawKey,
        String lookup) {
        return StringUtils.areEqual(rawKey, lookup); }

    public final int hash(
        String key) {
         return StringUtils.hashOf(key); }
    public final boolean containsKey(
        String key) {
        int index = findIndex(key);
        return index >= 0;
    }
    public final int findIndex(
        String key) {
        if (buckets != null) {
            int hashCode = hash(key) & 0x7fffffff;
            int index = buckets[hashCode % buckets.length];
            while (index >= 0) {
                if (hashes[index] == hashCode && keyEquals(keys[index], key)) {
                    return index;
                }
                index = next[index];
            }
        }
        return -1;
    }
    public final SpriteRenderer get(
        String key) {
        SpriteRenderer returnValue;
        int index = findIndex(key);
        if (index >= 0) {
            returnValue = values[index];
        } else {
            // A miss logs a message and returns null, so a null result can also mean a stored null
            // value.
            Logger.logNative("Key was not found in RFMap");
            returnValue = null;
        }
        return returnValue;
    }

    public final void initCapacity(
        int requestedCapacity) {
        int capacity = Capacity.atLeast(requestedCapacity);
        buckets = new int[capacity];
        // -1 marks an empty bucket and freeHead -1 marks an empty free list; the chain loops stop
        // on that value.
        for (int i = 0; i < buckets.length; i++) {
            buckets[i] = -1;
        }
        hashes = new int[capacity];
        next = new int[capacity];
        keys = new String[capacity];
        values = new SpriteRenderer[capacity];
        freeHead = -1;
    }

}
