package com.teltatra.engine;

import com.teltatra.app.util.TextUtil;
import com.teltatra.collections.TokenList;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Keys are grouped in buckets by TextUtil.hashName. Lookups scan the buckets linearly, then
 * compare strings inside the bucket, so colliding names stay distinct. count is the number of
 * stored keys.
 */
public class PropertyMap {
    public TokenList buckets;
    public int count;
    public int hashSum;

    /**
     * Overwriting an existing key leaves count and hashSum unchanged. A new key adds one to count
     * and its hash to hashSum.
     */
    public PropertyMap put(String str, Object value) {
        int hash = TextUtil.hashName(str);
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
        KeyValue keyValue = null;
        for (int i3 = 0; i3 < bucket.getSize(); i3++) {
            KeyValue keyValue2 = bucket.get(i3);
            if (StringUtils.areEqual(keyValue2.key, str)) {
                keyValue = keyValue2;
                break;
            }
        }
        if (keyValue == null) {
            bucket.add(KeyValue.of(str, value));
            this.count++;
            this.hashSum += hash;
        } else {
            keyValue.value = value;
        }
        return this;
    }

    public final boolean containsKey(String str) {
        int hash = TextUtil.hashName(str);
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
        KeyValue keyValue = null;
        for (int i3 = 0; i3 < bucket.getSize(); i3++) {
            KeyValue keyValue2 = bucket.get(i3);
            if (StringUtils.areEqual(keyValue2.key, str)) {
                keyValue = keyValue2;
                break;
            }
        }
        return keyValue != null;
    }

    /**
     * Returns null both for a missing key and for a stored null. Use containsKey to tell them
     * apart.
     */
    public final Object get(String str) {
        int hash = TextUtil.hashName(str);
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
        KeyValue keyValue = null;
        for (int i3 = 0; i3 < bucket.getSize(); i3++) {
            KeyValue keyValue2 = bucket.get(i3);
            if (StringUtils.areEqual(keyValue2.key, str)) {
                keyValue = keyValue2;
                break;
            }
        }
        if (keyValue == null) {
            return null;
        }
        return keyValue.value;
    }

    /**
     * A missing key is a no-op. A found key lowers count by one.
     */
    public final PropertyMap remove(String str) {
        int hash = TextUtil.hashName(str);
        int i = 0;
        IntValue bucket = null;
        int i2 = 0;
        while (true) {
            if (i2 >= this.buckets.size()) {
                i2 = -1;
                break;
            }
            IntValue iv = this.buckets.get(i2);
            if (iv.value == hash) {
                bucket = iv;
                break;
            }
            i2++;
        }
        if (bucket != null) {
            KeyValue keyValue = null;
            while (true) {
                if (i >= bucket.getSize()) {
                    i = -1;
                    keyValue = null;
                    break;
                }
                keyValue = bucket.get(i);
                if (StringUtils.areEqual(keyValue.key, str)) {
                    break;
                }
                i++;
            }
            if (keyValue != null) {
                bucket.removeAt(i);
                this.count--;
                this.hashSum -= hash;
            }
            // i2 is a valid index here because the bucket was found. Buckets are dropped once
            // empty, so lookups never scan empty ones.
            if (bucket.getSize() == 0) {
                this.buckets.removeAt(i2);
            }
        }
        return this;
    }

    /**
     * Discards all entries and resets both counters.
     */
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
