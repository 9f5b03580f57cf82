/*
 * Maps string keys to values by hashing each key with TextUtil.hashName and grouping entries that
 * share a hash into one bucket. Every operation scans the bucket list for the hash, then scans
 * that bucket's entries with StringUtils.areEqual, so keys whose hashes collide sit together in
 * one bucket. count tracks the number of entries, and hashSum is the int sum of their hashes,
 * which wraps on overflow. init must run before any other call, because buckets is null until
 * then. createMap does this.
 */
package com.teltatra.engine;

import com.teltatra.app.util.TextUtil;
import com.teltatra.collections.TokenList;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class PropertyMap {
    public TokenList buckets;
    /**
     * Number of stored entries across all buckets.
     */
    public int count;
    /**
     * Sum of the hashes of stored entries. put and remove keep it in step with count.
     */
    public int hashSum;

    /**
     * Replacing the value of an existing key leaves count and hashSum unchanged; only a new key
     * adds to them. A bucket is created right before its first entry is added, so put never leaves
     * an empty bucket.
     */
    public PropertyMap put(String key, Object value) {
        int hash = TextUtil.hashName(key);
        IntValue bucket = null;
        for (int i = 0; i < this.buckets.size(); i++) {
            IntValue iv = this.buckets.get(i);
            if (iv.value == hash) {
                bucket = iv;
                break;
            }
        }
        if (bucket == null) {
            bucket = IntValue.of(hash);
            this.buckets.add(bucket);
        }
        KeyValue entry = null;
        for (int i3 = 0; i3 < bucket.getSize(); i3++) {
            KeyValue candidate = bucket.get(i3);
            if (StringUtils.areEqual(candidate.key, key)) {
                entry = candidate;
                break;
            }
        }
        if (entry == null) {
            bucket.add(KeyValue.of(key, value));
            this.count++;
            this.hashSum += hash;
        } else {
            entry.value = value;
        }
        return this;
    }

    public final boolean containsKey(String key) {
        int hash = TextUtil.hashName(key);
        IntValue bucket = null;
        for (int i = 0; i < this.buckets.size(); i++) {
            IntValue iv = this.buckets.get(i);
            if (iv.value == hash) {
                bucket = iv;
                break;
            }
        }
        if (bucket == null) {
            return false;
        }
        KeyValue entry = null;
        for (int i3 = 0; i3 < bucket.getSize(); i3++) {
            KeyValue candidate = bucket.get(i3);
            if (StringUtils.areEqual(candidate.key, key)) {
                entry = candidate;
                break;
            }
        }
        return entry != null;
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value. containsKey
     * tells the two apart.
     */
    public final Object get(String key) {
        int hash = TextUtil.hashName(key);
        IntValue bucket = null;
        for (int i = 0; i < this.buckets.size(); i++) {
            IntValue iv = this.buckets.get(i);
            if (iv.value == hash) {
                bucket = iv;
                break;
            }
        }
        if (bucket == null) {
            return null;
        }
        KeyValue entry = null;
        for (int i3 = 0; i3 < bucket.getSize(); i3++) {
            KeyValue candidate = bucket.get(i3);
            if (StringUtils.areEqual(candidate.key, key)) {
                entry = candidate;
                break;
            }
        }
        if (entry == null) {
            return null;
        }
        return entry.value;
    }

    /**
     * A missing key, or a hash with no bucket, leaves the map unchanged. Example: removing the
     * only key with its hash drops the entry, subtracts its hash from hashSum, and then removes
     * the emptied bucket.
     */
    public final PropertyMap remove(String key) {
        int hash = TextUtil.hashName(key);
        int entryIndex = 0;
        IntValue bucket = null;
        int bucketIndex = 0;
        while (true) {
            if (bucketIndex >= this.buckets.size()) {
                bucketIndex = -1;
                break;
            }
            IntValue iv = this.buckets.get(bucketIndex);
            if (iv.value == hash) {
                bucket = iv;
                break;
            }
            bucketIndex++;
        }
        if (bucket != null) {
            KeyValue entry = null;
            while (true) {
                if (entryIndex >= bucket.getSize()) {
                    entryIndex = -1;
                    entry = null;
                    break;
                }
                entry = bucket.get(entryIndex);
                if (StringUtils.areEqual(entry.key, key)) {
                    break;
                }
                entryIndex++;
            }
            if (entry != null) {
                bucket.removeAt(entryIndex);
                this.count--;
                this.hashSum -= hash;
            }
            // bucketIndex is a valid index here because the bucket was found. Buckets are dropped once
            // empty, so lookups never scan empty ones.
            if (bucket.getSize() == 0) {
                this.buckets.removeAt(bucketIndex);
            }
        }
        return this;
    }

    public final PropertyMap init() {
        this.buckets = TokenList.create();
        this.count = 0;
        this.hashSum = 0;
        return this;
    }

    public static PropertyMap createMap() {
        return new PropertyMap().init();
    }
}
