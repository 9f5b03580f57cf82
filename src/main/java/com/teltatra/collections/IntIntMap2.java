/*
 * Maps int keys to int values with separate chaining kept in parallel arrays, where buckets holds
 * chain heads and next links slots that share a bucket. put and putReturnValue write through
 * putInternal, which allocates on first use, overwrites an existing key and grows the arrays with
 * rehash when no slot is left. getOrDefault, containsKey and get all read through find and differ
 * only in what a miss yields: the caller's default, false, or a logged 0.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.keys.IntKeys;
import com.teltatra.rfnative.rflib.StringUtil;

public class IntIntMap2
{
    public static IntIntMap2 create()
    {
        return new IntIntMap2().self();
    }

    public final IntIntMap2 self()
    {
        return this;
    }

    public final boolean keysEqual(
            int key_0,
            int key_1)
    {
        return IntKeys.areEqual(key_0, key_1);
    }

    /**
     * Argument order is value then key, the reverse of put. The value passed in is returned after
     * storing.
     */
    public final int putReturnValue(int value, int key)
    {
        putInternal(key, value, false);
        return value;
    }

    /*
     * Returns the value associated with the key if found.
     * If the key is not found, returns the default value passed in.
     */
    public final int getOrDefault(int reference, int default_value)
    {
        int index;
        index = find(reference);
        // if key was found, return value
        if(index>=0){
            return values[index];
        }
        return default_value;

    }

    public final void put(int key, int value)
    {
        putInternal(key, value, true);
    }

    public final void putInternal(int key, int value, boolean do_overwrite)
    {
        if (buckets == null)
        {
            allocate(0);
        }
        // Clearing the sign bit keeps the modulo non-negative. A hash of Integer.MIN_VALUE masks
        // to 0 and falls in bucket 0.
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
            // next[index_to_use] holds the following free slot, which becomes the new head of the
            // stack.
            free_head = next[index_to_use];
            --freeCount;
        }
        else
        {
            if (count == next.length)
            {
                rehash();
                // rehash replaced buckets with a new array sized for twice count, so the index
                // taken before it no longer matches.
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
        int cap = MapCapacity.sizeFor(2 * count);
        int[] new_buckets = new int[cap];
        for (int i = 0; i < new_buckets.length; ++i)
        {
            new_buckets[i] = -1;
        }
        int[] new_hashes = new int[cap];
        int[] new_next = new int[cap];
        int[] new_keys = new int[cap];
        int[] new_values = new int[cap];

        StringUtil.arrayCopy(hashes, 0, new_hashes, 0, count);
        StringUtil.arrayCopy(next, 0, new_next, 0, count);
        StringUtil.arrayCopy(keys, 0, new_keys, 0, count);
        StringUtil.arrayCopy(values, 0, new_values, 0, count);

        for (int i = 0; i < count; ++i)
        {
            // Each of the first count slots is pushed onto the head of its new bucket; with cap
            // 16, a stored hash 37 goes to bucket 5. The old next links are overwritten.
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

    public final int hash(int key)
    {
        return IntKeys.hash(key);
    }

    public final boolean containsKey(int reference)
    {
        int index;
        index = find(reference);
        // return true if the key is found (i.e. index>=0)
        return (index>=0);
    }

    public final int find (int key)
    {
        if (buckets != null)
        {
            int hash = hash(key);
            int normalized_hash = hash & 0x7fffffff;

            // With buckets of length 8, a masked hash 13 starts the walk at bucket 5 and follows
            // next until it reaches -1 or a match.
            int targetBucket = normalized_hash % buckets.length;
            int index = buckets[targetBucket];

            while (index >= 0)
            {
                if (hashes[index] == normalized_hash && keysEqual(keys[index], key))
                {
                    return index;
                }
                index = next[index];
            }
        }
        return -1;
    }

    public final int get(int reference)
    {
        final int value;
        int index = find(reference);
        if (index >= 0)
        {
            value = values[index];
        }
        else
        {
            // A miss logs and returns 0, which looks the same as a stored 0. Use getOrDefault or
            // containsKey when absence matters.
            Logger.logNative("Key was not found in RFMap");
            value = 0;
        }
        return value;
    }

    public final void allocate(int i0)
    {
        int cap = MapCapacity.sizeFor(i0);
        this.buckets = new int[cap];
        for (int i = 0; i < this.buckets.length; ++i)
        {
            // Buckets start at -1 because 0 is a valid slot index, and a zero-filled array would
            // send every bucket to slot 0.
            this.buckets[i] = -1;
        }
        this.hashes = new int[cap];
        this.next = new int[cap];
        this.keys = new int[cap];
        this.values = new int[cap];
        this.free_head = -1;
    }
    public int[] buckets;
    public int[] hashes;
    public int[] next;

    public int[] keys;
    public int[] values;

    public int free_head;
    public int freeCount;

    /**
     * count is the next slot to append and the number of slots rehash carries over.
     */
    public int count;
}
