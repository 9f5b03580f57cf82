/*
 * Builds, when created, bucket, hash, link and two value arrays, all of one length taken from
 * MapCapacity.sizeFor. Every bucket is set to -1 and free_head to -1.
 */
package com.teltatra.collections;

import com.teltatra.app.collections.values.PairValue;
import com.teltatra.app.resources.data.MetaInfo;

public class IntPairMap
{
    public static IntPairMap create(int request_capacity)
    {
        return (new IntPairMap()).with_capacity(request_capacity);
    }

    /**
     * Replaces any existing arrays and returns this, so it can be chained after the constructor as
     * create does.
     */
    public final IntPairMap with_capacity(int i0)
    {
        allocate(i0);
        return this;
    }

    public final void allocate(int i0)
    {
        int cap = MapCapacity.sizeFor(i0);
        this.buckets = new int[cap];
        for(int i = 0; i < this.buckets.length; ++i)
        {
            this.buckets[i] = -1;
        }
        this.hashes = new int[cap];
        this.next = new int[cap];
        this.object_values = new PairValue[cap];
        this.meta_values = new MetaInfo[cap];
        this.free_head = -1;
    }

	public int[] buckets;
	public int[] hashes;
	public int[] next;
	public PairValue[] object_values;
	public MetaInfo[] meta_values;
	public int free_head;
}
