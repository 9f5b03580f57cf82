/*
 * A String-to-String hash map with separate chaining in parallel arrays. buckets points to each
 * chain's first entry index, next links the chain, and hashes, keys and values share that index.
 * remove unlinks an entry and pushes its slot onto a free list through next. putEntry takes slots
 * from that list before using new ones at count, and grows through resize only when neither is
 * left.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class StringStringMap {
    public int[] buckets;
    public String[] values;
    public String[] keys;
    public int[] hashes;
    public int[] next;

    public int freeCount;
    public int freeHead;
    public int count;

    public final StringStringMap init() {
        return this;
    }

    public static StringStringMap create() {
        return new StringStringMap().init();
    }

    public final boolean keyEquals(String rawKey, String lookup) {
        return StringUtils.areEqual(rawKey, lookup);
    }

    public final int hash(String key) {
        return StringUtils.hashOf(key);
    }

    public final void put(String key, String value) {
        putEntry(key, value, true);
    }

    public final void putEntry(String key, String value, boolean overwrite) {

        if (buckets == null) {
            initCapacity(0);
        }

        // Masking off the sign bit keeps hash modulo length in range, so stored hashes of live
        // entries are never negative.
        int hashCode = hash(key) & 0x7FFFFFFF;
        int bucket = hashCode % buckets.length;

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
            // resize is only reached with the free list empty, so every slot below count holds a
            // live entry and none carries the -1 hash of a removed one.
            if (count == next.length) {
                resize();
                bucket = hashCode % buckets.length;

            }
            index = count;
            count++;
        }

        hashes[index] = hashCode;
        next[index] = buckets[bucket];
        keys[index] = key;
        values[index] = value;
        buckets[bucket] = index;
    }

    public final void resize() {
        // The new capacity comes from Capacity.atLeast(count * 2). All arrays are reallocated, and
        // entries keep their indices.
        int newCapacity = Capacity.atLeast(count * 2);

        int[] newBuckets = new int[newCapacity];
        for (int i = 0; i < newBuckets.length; i++) newBuckets[i] = -1;

        int[] newHashes = new int[newCapacity];
        int[] newNext = new int[newCapacity];
        String[] newKeys = new String[newCapacity];
        String[] newValues = new String[newCapacity];

        StringUtil.arrayCopy(hashes, 0, newHashes, 0, count);
        StringUtil.arrayCopy(next, 0, newNext, 0, count);
        StringUtil.arrayCopy(keys, 0, newKeys, 0, count);
        StringUtil.arrayCopy(values, 0, newValues, 0, count);

        // Every chain is rebuilt because the bucket is hash % capacity: a hash of 13 sits in
        // bucket 5 of 8 but bucket 13 of 16.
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

    public final boolean containsKey(String key) {
        int index = findIndex(key);
        return index >= 0;
    }

    public final int findIndex(String key) {
        if (buckets != null) {
            int hashCode = hash(key) & 0x7FFFFFFF;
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

    public final boolean remove(String key) {
        if (buckets != null) {
            int hashCode = hash(key) & 0x7FFFFFFF;
            int bucket = hashCode % buckets.length;
            int last = -1;
            // last trails i by one step so the match can be unlinked: from the bucket head when it
            // is first in the chain, otherwise from its predecessor's next.
            for (int i = buckets[bucket]; i >= 0; last = i, i = next[i]) {
                if (hashes[i] == hashCode && keyEquals(keys[i], key)) {
                    if (last < 0) {
                        buckets[bucket] = next[i];
                    } else {
                        next[last] = next[i];
                    }

                    // Push the slot onto the free list
                    hashes[i] = -1;
                    // next doubles as the free-list link, so a freed slot is reachable only from
                    // freeHead and never from a bucket chain.
                    next[i] = freeHead;
                    keys[i] = null;
                    values[i] = null;
                    freeHead = i;
                    freeCount++;
                    return true;
                }
            }
        }
        return false;
    }

    public final String get(String key) {
        int index = findIndex(key);
        if (index >= 0)
            return values[index];
        else {
            // A miss logs and returns null, the same result as a key mapped to null.
            Logger.logNative("Key was not found in RFMap");
            return null;
        }
    }

    public final void initCapacity(int requestedCapacity) {
        int capacity = Capacity.atLeast(requestedCapacity);
        buckets = new int[capacity];
        for (int i = 0; i < buckets.length; i++) {
            buckets[i] = -1;
        }
        hashes = new int[capacity];
        next = new int[capacity];
        keys = new String[capacity];
        values = new String[capacity];
        // Fills buckets with -1, the empty-chain marker the loops stop on, and sets freeHead to -1
        // for an empty free list. count and freeCount are not touched.
        freeHead = -1;

    }

    public final boolean hasKey(String key) {
        return containsKey(key);
    }

    public final String getValue(String key) {
        return get(key);
    }
}
