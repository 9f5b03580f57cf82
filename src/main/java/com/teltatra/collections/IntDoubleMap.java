/*
 * Maps int keys to double values by separate chaining over parallel arrays. The entry in slot i
 * lives in hashes[i], keys[i] and values[i], next[i] links it to the next slot in its chain, and
 * buckets holds each chain's first slot or -1. The first put allocates the arrays, and putInternal
 * grows them through rehash once every slot is in use. find, which get and containsKey use, walks
 * a chain using the same masked hash that putInternal stores.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.keys.IntKeys;
import com.teltatra.rfnative.rflib.StringUtil;

public class IntDoubleMap
{
    public static IntDoubleMap create()
    {
        return new IntDoubleMap().self();
    }

	public final void put(int key, double value) 
	{
		putInternal(key, value, true);
	}

    public final double putReturnValue(double value, int key)
    {
        putInternal(key, value, false);
        return value;
    }

    public final void putInternal(int key, double value, boolean do_overwrite)
	{
        if (buckets == null)
        {
            allocate(0);
        }
        // Masking clears the sign bit so the modulo yields a bucket in 0..length-1. If hash
        // returned -5, the masked value is 2147483643, which with 8 buckets gives bucket 3. find
        // masks the same way, so stored and probed hashes compare equal.
        int hash = hash(key) & 0x7fffffff;

        int targetBucket = hash % buckets.length;
		int index = buckets[targetBucket];

        while (index >= 0)
		{
			// Comparing hashes first skips keysEqual for most other keys. A key already present
			// has its value replaced in place, so a repeated put does not take a second slot.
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
        // The new slot becomes the chain head. Its next must take the old head before buckets is
        // overwritten, or the rest of the chain would be lost.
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
        double[] new_values = new double[cap];

        StringUtil.arrayCopy(hashes, 0, new_hashes, 0, count);
        StringUtil.arrayCopy(next, 0, new_next, 0, count);
        StringUtil.arrayCopy(keys, 0, new_keys, 0, count);
        StringUtil.arrayCopy(values, 0, new_values, 0, count);

        // Chains are rebuilt for the new bucket count by pushing each slot onto the head of its
        // bucket, so every copied next link below count is replaced while slot indices stay the
        // same.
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

	public final double get(int reference)
	{
		final double value;
		int index = find(reference);
		if (index >= 0)
		{
			value = values[index];
		}
		else
		{
			// A miss returns 0.0, which looks the same as a stored zero, so use containsKey when
			// absence matters. Every miss also logs.
			Logger.logNative("Key was not found in RFMap");
			value = 0.0;
		}
        return value;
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
        this.values = new double[cap];
        this.free_head = -1;
    }

    public final IntDoubleMap self()
    {
        return this;
    }

	public int[] buckets;
	public int[] hashes;
	public int[] next;

    public int[] keys;
	public double[] values;

	/**
	 * free_head and freeCount form a stack of reusable slots linked through next, and putInternal
	 * takes from it before appending at count.
	 */
	public int free_head;
	public int freeCount;

    public int count;
}
