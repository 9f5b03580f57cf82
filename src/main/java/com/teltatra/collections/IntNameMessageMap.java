/*
 * Maps int keys to NameMessage values with separate chaining over parallel arrays: buckets points
 * to chain heads, next links slots, and hashes, keys and values hold each entry. put writes
 * through putInternal, which allocates the arrays on first use, replaces the value of a key
 * already present and grows through rehash when every slot is taken.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.keys.IntKeys;
import com.teltatra.rfnative.rflib.StringUtil;

public class IntNameMessageMap
{
    public static IntNameMessageMap create()
    {
        return new IntNameMessageMap().self();
    }

    public final void put(int key, NameMessage value)
    {
        putInternal(key, value, true);
    }

    public final void putInternal(int key, NameMessage value, boolean do_overwrite)
    {
        if (buckets == null)
        {
            allocate(0);
        }
        // The hash is masked once and stored masked, so rehash can reuse it as a bucket index
        // without calling hash again.
        int hash = hash(key) & 0x7fffffff;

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
            // Appending needs a free index below next.length, so with none left rehash must run
            // first.
            if (count == next.length)
            {
                rehash();
                targetBucket = hash % buckets.length;
            }
            index_to_use = count++;
        }

        // The four writes fill the slot before buckets points at it, so the chain is complete by
        // the time it is reachable from its bucket.
        hashes[index_to_use] = hash;
        next[index_to_use] = buckets[targetBucket];
        keys[index_to_use] = key;
        values[index_to_use] = value;
        buckets[targetBucket] = index_to_use;
    }

    public final void rehash()
    {
        // Sizing is from 2 * count, so 16 used slots ask MapCapacity.sizeFor for room for 32.
        int cap = MapCapacity.sizeFor(2 * count);
        int[] new_buckets = new int[cap];
        for (int i = 0; i < new_buckets.length; ++i)
        {
            new_buckets[i] = -1;
        }
        int[] new_hashes = new int[cap];
        int[] new_next = new int[cap];
        int[] new_keys = new int[cap];
        NameMessage[] new_values = new NameMessage[cap];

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
        // keysEqual and hash both come from IntKeys, and they must agree, since equal keys have to
        // land in the same bucket.
        return IntKeys.areEqual(key_0, key_1);
    }

    public final int hash(int key)
    {
        return IntKeys.hash(key);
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
        this.values = new NameMessage[cap];
        this.free_head = -1;
    }

    public final IntNameMessageMap self()
    {
        return this;
    }

    public int[] buckets;
    public int[] hashes;
    public int[] next;

    public int[] keys;
    public NameMessage[] values;

    /**
     * free_head is the first reusable slot or -1, and freeCount is how many slots are on that
     * stack.
     */
    public int free_head;
    public int freeCount;

    public int count;
}
