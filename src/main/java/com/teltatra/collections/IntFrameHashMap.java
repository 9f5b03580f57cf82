/*
 * Maps int keys to Frame values by chaining over parallel arrays. buckets holds the first slot of
 * each chain, with -1 meaning empty, and next links the slots of a chain. hashes, keys and values
 * hold each entry at the same slot index. The first insert creates the arrays through allocate,
 * while get and indexOf treat a null buckets as an empty map. insert overwrites a matching key, or
 * else takes a free-list slot, or appends at count and calls rehash when the slot arrays are full.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.StringUtil;

public class IntFrameHashMap  {
	public static IntFrameHashMap create() {
		IntFrameHashMap newMap;
		
		newMap=new IntFrameHashMap();
		newMap=newMap.self();
		return newMap;
		}

	public final Frame put(Frame value,int key) {

		insert(key,value,false);
		return value;
		}

	public final boolean containsKey( int key ) {

		boolean containsResult;
		containsResult=indexOf(key)>=0;
		return containsResult;
		}

	/**
	 * Returns null when absent.
	 */
	public final Frame get( int key ) {

		Frame entryResult;
		int index;
		int hash;
		entryResult=null;
		// Clearing the sign bit keeps both hash and the bucket remainder non-negative. For
		// example, key -5 gives hash 2147483643.
		hash= (key & 2147483647);
		if  (buckets==null) {
			return entryResult;
			}
		// A bucket value of -1 ends the search at once. Otherwise the chain is followed through
		// next until a slot matches or the chain ends at -1.
		index=buckets[hash % buckets.length];
		while  (true) {
			if  (index<0) {
				index= -1;
				break;
				}
			// Both checks are needed because keys 5 and -2147483643 both mask to hash 5.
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

	public final void insert(   int insKey,Frame insValue,boolean add ) {

		int index;
		int hash;
		int bucket;
		if  (buckets==null) {
			allocate(0);
			}
		hash= (insKey & 2147483647);
		bucket=hash % buckets.length;
		for  (index=buckets[bucket];index>=0;index=next[index]) {
			// When the key is already present, only its value changes, and the slot and chain stay
			// as they were.
			if  (hashes[index]==hash&&keys[index]==insKey) {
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
				// The bucket is computed again because rehash replaced buckets with a table of a
				// different length.
				bucket=hash % buckets.length;
				}
			index=count;
			count++;
			}
		hashes[index]=hash;
		// The new slot becomes the head of its chain and points at the old head, or at -1.
		next[index]=buckets[bucket];
		keys[index]=insKey;
		values[index]=insValue;
		buckets[bucket]=index;
		}

	public final IntFrameHashMap self() {
		return this;
		}

	public final void rehash() {

		int oldIndex;
		int newMax;
		int bucket;
		// The new size comes from twice the entry count, and every array, buckets included, gets
		// that same length.
		newMax=Capacity.forSize(count*2);
		int[] newBuckets = new int[newMax];
		for  (oldIndex= 0;oldIndex<newBuckets.length;oldIndex++)
		{
		newBuckets[oldIndex]= - 1;
		}
		int[] newHashes = new int[newMax];
		int[] newNext = new int[newMax];
		int[] newKeys = new int[newMax];
		Frame[] newValues = new Frame[newMax];
		StringUtil.arrayCopy(hashes, 0, newHashes, 0, count );
		StringUtil.arrayCopy(next, 0, newNext, 0, count );
		StringUtil.arrayCopy(keys, 0, newKeys, 0, count );
		StringUtil.arrayCopy(values, 0, newValues, 0, count );
		// relink every entry into the chains of the new bucket table
		for  (oldIndex= 0;oldIndex<count;oldIndex++)
		{
		// Reading newBuckets before writing it links this entry in front of whatever the chain
		// held so far.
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

	public final void allocate(   int addedSize ) {

		int newCapacity;
		newCapacity=Capacity.forSize(addedSize);
		buckets = new int[newCapacity];
		// Once the capacity is known, addedSize is reused as the loop counter that fills every
		// bucket with -1.
		for  (addedSize= 0;addedSize<buckets.length;addedSize++)
		{
		buckets[addedSize]= - 1;
		}
		hashes = new int[newCapacity];
		next = new int[newCapacity];
		keys = new int[newCapacity];
		values = new Frame[newCapacity];
		// -1 marks an empty free list.
		freeHead= - 1;
		return ;
		}

	public final int indexOf( int key ) {

		int hash;
		int index;
		if  (buckets!=null) {
			hash= (key & 2147483647);
			// Returns the matching slot index, or -1 when the key is absent or nothing has been
			// allocated yet.
			index=buckets[hash % buckets.length];
			while  (index>=0) {
				if  (hashes[index]==hash&&keys[index]==key) {
					break;
					}
				index=next[index];
				}
			}else {
			index= -1;
			}
		return index;
		}

	public int[] buckets;
	public int[] hashes;
	public int[] keys;
	public int[] next;
	public int freeHead;
	public int count;
	public int freeCount;
	public Frame[] values;
	}
