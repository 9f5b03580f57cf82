/*
 * Maps int keys to motion Handle references through separate chaining in parallel arrays: buckets
 * holds chain heads, next chains slots, and hashes, keys and values hold the entries. get reads
 * through find and logs and returns null on a miss. put_return_value writes through putInternal,
 * which allocates lazily, overwrites an existing key and calls rehash when no slot is free.
 */
package com.teltatra.collections;

import com.teltatra.motion.Handle;
import com.teltatra.rfnative.rflib.keys.IntKeys;
import com.teltatra.rfnative.rflib.StringUtil;

public class IntValueMap
{
    public static IntValueMap create()
    {
        return new IntValueMap().self();
    }

    public final Handle get(int reference)
    {
        final Handle value;
        int index = find(reference);
        if (index >= 0)
        {
            value = values[index];
        }
        else
        {
            Logger.logNative("Key was not found in RFMap");
            // Callers must handle a null result, which stands both for a missing key and for a key
            // stored with null.
            value = null;
        }
        return value;
    }

    /**
     * Returns its value argument unchanged after storing it under key, so the Handle can be stored
     * and used in one expression.
     */
    public final Handle put_return_value(Handle value, int key)
    {
        putInternal(key, value, false);
        return value;
    }

    public final void putInternal(int key, Handle value, boolean do_overwrite)
    {
        if (buckets == null)
        {
            allocate(0);
        }
        int hash = hash(key) & 0x7fffffff;

        // The bucket index is the masked hash modulo the bucket count; 21 with 16 buckets gives
        // bucket 5.
        int targetBucket = hash % buckets.length;
        int index = buckets[targetBucket];

        while (index >= 0)
        {
            if (hashes[index] == hash && keysEqual(keys[index], key))
            {
                values[index] = value;
                return;
            }
            index = next[index];
        }

        final int index_to_use;
        // reuse a freed slot before appending a new one
        if (freeCount > 0)
        {
            index_to_use = free_head;
            free_head = next[index_to_use];
            --freeCount;
        }
        else
        {
            if (count == next.length)
            {
                rehash();
                targetBucket = hash % buckets.length;
            }
            index_to_use = count++;
        }

        hashes[index_to_use] = hash;
        next[index_to_use] = buckets[targetBucket];
        keys[index_to_use] = key;
        values[index_to_use] = value;
        buckets[targetBucket] = index_to_use;
    }

    public final void rehash()
    {
        // All new arrays have length cap, so the slot arrays and the bucket array grow together
        // and stay the same length.
        int cap = MapCapacity.sizeFor(2 * count);
        int[] new_buckets = new int[cap];
        for (int i = 0; i < new_buckets.length; ++i)
        {
            new_buckets[i] = -1;
        }
        int[] new_hashes = new int[cap];
        int[] new_next = new int[cap];
        int[] new_keys = new int[cap];
        Handle[] new_values = new Handle[cap];

        // Only the first count slots are carried over, and they keep their indices, so a slot
        // number stays valid across growth.
        StringUtil.arrayCopy(hashes, 0, new_hashes, 0, count);
        StringUtil.arrayCopy(next, 0, new_next, 0, count);
        StringUtil.arrayCopy(keys, 0, new_keys, 0, count);
        StringUtil.arrayCopy(values, 0, new_values, 0, count);

        for (int i = 0; i < count; ++i)
        {
            int targetBucket = new_hashes[i] % cap;
            new_next[i] = new_buckets[targetBucket];
            new_buckets[targetBucket] = i;
        }
        buckets = new_buckets;
        hashes = new_hashes;
        keys = new_keys;
        next = new_next;
        values = new_values;
    }

    public final boolean keysEqual(
            int key_0,
            int key_1)
    {
        return IntKeys.areEqual(key_0, key_1);
    }

    public final int hash(int key)
    {
        return IntKeys.hash(key);
    }

    public final int find (int key)
    {
        if (buckets != null)
        {
            int hash = hash(key);
            int normalized_hash = hash & 0x7fffffff;

            int targetBucket = normalized_hash % buckets.length;
            int index = buckets[targetBucket];

            while (index >= 0)
            {
                if (hashes[index] == normalized_hash && keysEqual(keys[index], key))
                {
                    return index;
                }
                // Chains end at -1, the value every bucket starts with, so the walk stops even in
                // an empty bucket.
                index = next[index];
            }
        }
        return -1;
    }

    public final void allocate(int i0)
    {
        int cap = MapCapacity.sizeFor(i0);
        this.buckets = new int[cap];
        for (int i = 0; i < this.buckets.length; ++i)
        {
            this.buckets[i] = -1;
        }
        this.hashes = new int[cap];
        this.next = new int[cap];
        this.keys = new int[cap];
        this.values = new Handle[cap];
        // Every array gets the same capacity, and a free_head of -1 means no slot is waiting for
        // reuse.
        this.free_head = -1;
    }

    public final IntValueMap self()
    {
        return this;
    }

    public int[] buckets;
    public int[] hashes;
    public int[] next;

    public int[] keys;
    public Handle[] values;

    public int free_head;
    /**
     * freeCount, not free_head, is what putInternal checks before taking a reused slot.
     */
    public int freeCount;

    public int count;
}
