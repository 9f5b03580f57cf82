/*
 * Maps int keys to Image references using the same parallel-array chaining as the other int-keyed
 * maps here: buckets point at chain heads, next links slots, and hashes, keys and values hold each
 * entry. put_return_value stores through putInternal, which allocates on first use and grows via
 * rehash. get looks the key up through find and hands back null on a miss.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.keys.IntKeys;
import com.teltatra.rfnative.rflib.StringUtil;

public class IntImageMap
{
    public static IntImageMap create()
    {
        return new IntImageMap().self();
    }

    /**
     * Stores the pair and returns the value passed in, so a caller can store and use it in one
     * expression. An existing key is overwritten.
     */
    public final Image put_return_value(Image value, int key)
    {
        putInternal(key, value, false);
        return value;
    }

    public final void putInternal(int key, Image value, boolean do_overwrite)
    {
        if (buckets == null)
        {
            // Allocating here means a new map holds no arrays until its first insert. allocate(0)
            // leaves the sizing to MapCapacity.sizeFor.
            allocate(0);
        }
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
            // A free slot is popped from the stack headed by free_head, whose links reuse next.
            // Appending at count happens only when freeCount is zero.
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
        // The new capacity is asked of MapCapacity.sizeFor for twice the used slots, not for one
        // more slot.
        int cap = MapCapacity.sizeFor(2 * count);
        int[] new_buckets = new int[cap];
        for (int i = 0; i < new_buckets.length; ++i)
        {
            new_buckets[i] = -1;
        }
        int[] new_hashes = new int[cap];
        int[] new_next = new int[cap];
        int[] new_keys = new int[cap];
        Image[] new_values = new Image[cap];

        StringUtil.arrayCopy(hashes, 0, new_hashes, 0, count);
        StringUtil.arrayCopy(next, 0, new_next, 0, count);
        StringUtil.arrayCopy(keys, 0, new_keys, 0, count);
        StringUtil.arrayCopy(values, 0, new_values, 0, count);

        for (int i = 0; i < count; ++i)
        {
            // hashes were stored already masked, so this index is in 0..cap-1 without masking
            // again.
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
                index = next[index];
            }
        }
        return -1;
    }

    public final Image get(int reference)
    {
        final Image value;
        int index = find(reference);
        if (index >= 0)
        {
            value = values[index];
        }
        else
        {
            // A miss logs and returns null, the same result as a key stored with a null Image, so
            // find is the way to tell the two apart.
            Logger.logNative("Key was not found in RFMap");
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
        this.values = new Image[cap];
        // Setting free_head to -1 marks the free-slot stack as empty.
        this.free_head = -1;
    }

    public final IntImageMap self()
    {
        return this;
    }

    public int[] buckets;
    public int[] hashes;
    public int[] next;

    public int[] keys;
    public Image[] values;

    public int free_head;
    public int freeCount;

    /**
     * count is the number of slots handed out, not the number of buckets. It equals next.length
     * right before a rehash.
     */
    public int count;
}
