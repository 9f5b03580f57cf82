/*
 * Maps int keys to resource Entry objects with separate chaining over parallel arrays, with
 * buckets holding each chain's first slot and next linking the rest. putReturnValue stores through
 * putInternal, which allocates on first use, overwrites a key already present and grows through
 * rehash once all slots are taken. Lookups go through find: getOrDefault returns the caller's
 * default on a miss, containsKey returns false, and get logs and returns null.
 */
package com.teltatra.collections;

import com.teltatra.resources.Entry;
import com.teltatra.rfnative.rflib.keys.IntKeys;
import com.teltatra.rfnative.rflib.StringUtil;

public class IntResourceEntryMap
{
    public static IntResourceEntryMap create()
    {
        return new IntResourceEntryMap().self();
    }

    /**
     * A stored null Entry is returned as null rather than replaced by default_value, since only
     * find's index decides the branch.
     */
    public final Entry getOrDefault(int reference, Entry default_value)
    {
        int index;
        index = find(reference);
        // if key was found, return value
        if(index>=0){
            return values[index];
        }
        return default_value;

    }

    public final Entry putReturnValue(Entry value, int key)
    {
        putInternal(key, value, false);
        return value;
    }

    public final void putInternal(int key, Entry value, boolean do_overwrite)
    {
        if (buckets == null)
        {
            allocate(0);
        }
        // Masking matters because Java's % keeps the sign: -5 % 8 is -5, an invalid index, while
        // the masked value 2147483643 % 8 is 3.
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
            // A freed slot is reused before appending, so count grows only when the free stack is
            // empty.
            index_to_use = free_head;
            free_head = next[index_to_use];
            --freeCount;
        }
        else
        {
            if (count == next.length)
            {
                rehash();
                // The bucket is recomputed after growth because the bucket count changed, and the
                // old index would point into a different chain.
                targetBucket = hash % buckets.length;
            }
            index_to_use = count++;
        }

        hashes[index_to_use] = hash;
        // Head insertion: the slot takes over the old chain as its tail before the bucket is
        // pointed at it.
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
        Entry[] new_values = new Entry[cap];

        StringUtil.arrayCopy(hashes, 0, new_hashes, 0, count);
        StringUtil.arrayCopy(next, 0, new_next, 0, count);
        StringUtil.arrayCopy(keys, 0, new_keys, 0, count);
        StringUtil.arrayCopy(values, 0, new_values, 0, count);

        for (int i = 0; i < count; ++i)
        {
            // Slots keep their indices across a rehash; only bucket heads and next links are
            // rebuilt.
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

    public final IntResourceEntryMap self()
    {
        return this;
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

    public final boolean containsKey(int reference)
    {
        return (find(reference) >= 0);
    }

    public final int find (int key)
    {
        // buckets stays null until the first put, so an empty new map answers -1 without touching
        // any array.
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
                index = next[index];
            }
        }
        return -1;
    }

    public final Entry get(int reference)
    {
        final Entry value;
        int index = find(reference);
        if (index >= 0)
        {
            value = values[index];
        }
        else
        {
            Logger.logNative("Key was not found in RFMap");
            // A null on a miss can't be told from a stored null, so containsKey or getOrDefault
            // separates the two.
            value = null;
        }
        return value;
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
        this.values = new Entry[cap];
        this.free_head = -1;
    }

    public int[] buckets;
    public int[] hashes;
    public int[] next;

    public int[] keys;
    /**
     * values[i] belongs with keys[i] and hashes[i], and slots at or above count are never linked
     * into a chain.
     */
    public Entry[] values;

    public int free_head;
    public int freeCount;

    public int count;
}
