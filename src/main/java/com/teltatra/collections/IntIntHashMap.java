/*
 * Maps int keys to int values by chaining over parallel arrays. buckets holds the head slot of
 * each chain, with -1 meaning empty, and next links slots that share a bucket. hashes, keys and
 * values hold each entry at the same index. insert creates the arrays on first use, overwrites an
 * existing key, reuses a free-list slot when freeCount is positive, or appends at count and grows
 * through rehash.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.StringUtil;

public class IntIntHashMap  {
	public static IntIntHashMap create() {
		IntIntHashMap newMap;
		
		newMap=new IntIntHashMap();
		newMap=newMap.self();
		return newMap;
		}

	public final int put(int value, int key ) {

		insert(key,value,false);
		return value;
		}

	/**
	 * Returns 0 for a missing key, so a stored 0 looks the same.
	 */
	public final int get(int key ) {

		int entryResult;
		int index;
		int hash;
		entryResult=0;
		// The sign bit is masked off so the remainder below cannot be negative. Key -1 gives hash
		// 2147483647.
		hash= (key & 2147483647);
		if  (buckets==null) {
			return entryResult;
			}
		index=buckets[hash % buckets.length];
		while  (true) {
			if  (index<0) {
				index= -1;
				break;
				}
			// The key is compared as well as the hash, since keys that differ only in the sign bit
			// mask to the same hash.
			if  (hashes[index]==hash&&keys[index]==key) {
				break;
				}
			index=next[index];
			}
		if  (index>=0) {
			entryResult=values[index];
			}
		return entryResult;
		}

	public final void insert(final int insKey,final int insValue,boolean add ) {
		int index;
		int hash;
		int bucket;
		if  (buckets==null) {
			allocate(0);
			}
		hash= (insKey & 2147483647);
		bucket=hash % buckets.length;
		for  (index=buckets[bucket];index>=0;index=next[index]) {
			if  (hashes[index]==hash&&keys[index]==insKey) {
				// For a repeated key the old value is replaced in place, so count does not change.
				values[index]=insValue;
				return ;
				}
			}
		// take a slot from the free list before growing the entry arrays
		if  (freeCount>0) {
			index=freeHead;
			freeHead=next[index];
			freeCount--;
			}else {
			if  (count==next.length) {
				rehash();
				// The bucket is worked out again against the resized table, because the old
				// remainder is no longer valid.
				bucket=hash % buckets.length;
				}
			index=count;
			count++;
			}
		hashes[index]=hash;
		// The new entry is pushed onto the front of its chain.
		next[index]=buckets[bucket];
		keys[index]=insKey;
		values[index]=insValue;
		buckets[bucket]=index;
		}

	public final IntIntHashMap self() {
		return this;
		}

	public final void rehash() {

		int oldIndex;
		int newMax;
		int bucket;
		// Every array is resized to the length derived from twice the current count.
		newMax=Capacity.forSize(count*2);
		int[] newBuckets = new int[newMax];
		for  (oldIndex= 0;oldIndex<newBuckets.length;oldIndex++)
		{
		newBuckets[oldIndex]= - 1;
		}
		int[] newHashes = new int[newMax];
		int[] newNext = new int[newMax];
		int[] newKeys = new int[newMax];
		int[] newValues = new int[newMax];
		StringUtil.arrayCopy(hashes, 0, newHashes, 0, count );
		StringUtil.arrayCopy(next, 0, newNext, 0, count );
		StringUtil.arrayCopy(keys, 0, newKeys, 0, count );
		StringUtil.arrayCopy(values, 0, newValues, 0, count );
		// relink every entry into the chains of the new bucket table
		for  (oldIndex= 0;oldIndex<count;oldIndex++)
		{
		// Each entry is moved into its bucket in the new table and linked ahead of entries placed
		// before it.
		newNext[oldIndex]=newBuckets[bucket=newHashes[oldIndex] % newMax];
		newBuckets[bucket]=oldIndex;
		}
		buckets=newBuckets;
		hashes=newHashes;
		keys=newKeys;
		next=newNext;
		values=newValues;
		return ;
		}

	public final void allocate(int addedSize) {
		int newCapacity;
		newCapacity=Capacity.forSize(addedSize);
		buckets = new int[newCapacity];
		// After the capacity is computed, the parameter serves only as the loop counter that marks
		// every bucket empty with -1.
		for  (addedSize= 0;addedSize<buckets.length;addedSize++)
		{
		buckets[addedSize]= - 1;
		}
		hashes = new int[newCapacity];
		next = new int[newCapacity];
		keys = new int[newCapacity];
		values = new int[newCapacity];
		freeHead= - 1;
		return ;
		}

	public int[] buckets;
	public int[] hashes;
	public int[] keys;
	public int[] next;
	public int freeHead;
	public int[] values;
	public int count;
	public int freeCount;
	}
