/*
 * Maps int keys to Sprite values with chaining in parallel arrays: buckets hold the first slot of
 * each chain, next links the slots of a chain and a free list headed by freeHead, and hashes
 * caches the hash of each slot. The hash is the key with its sign bit cleared, so two keys can
 * share a hash and the keys are compared as well. create allocates the tables up front, and insert
 * grows them through rehash when every slot below count is in use.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.StringUtil;

public class IntSpriteMap  {
	public static IntSpriteMap create(int capacity) {
		IntSpriteMap newMap;
		
		newMap=new IntSpriteMap();
		newMap=newMap.initialize(capacity);
		return newMap;
		}

	/**
	 * An existing key always has its value overwritten.
	 */
	public final void put(int key,Sprite value) {

		insert(key,value,true);
		}

	public final boolean containsKey(int key) {

		return indexOf(key)>=0;
		}

	/**
	 * buckets is read without a null check, so the map must already be allocated, as create does.
	 */
	public final Sprite get(int key) {

		Sprite entryResult;
		int index;
		int hash;
		entryResult=null;
		// Keys -1 and 2147483647 both get the hash 2147483647 and land in the same bucket; the key
		// comparison tells them apart.
		hash= (key & 2147483647);
		index=buckets[hash % buckets.length];
		while  (true) {
			if  (index<0) {
				index= -1;
				break;
				}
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

	public final void insert(int insKey,Sprite insValue,boolean add) {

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
				bucket=hash % buckets.length;
				}
			index=count;
			count++;
			}
		hashes[index]=hash;
		next[index]=buckets[bucket];
		keys[index]=insKey;
		values[index]=insValue;
		buckets[bucket]=index;
		}

	public final IntSpriteMap initialize( int capacity ) {

		allocate(capacity);
		return this;
		}

	/**
	 * The capacity is computed before addedSize is reused as the loop counter; forSize(0) gives 4
	 * buckets.
	 */
	public final void allocate(int addedSize) {
		int newCapacity;
		newCapacity=Capacity.forSize(addedSize);
		buckets = new int[newCapacity];
		for  (addedSize= 0;addedSize<buckets.length;addedSize++)
		{
		buckets[addedSize]= - 1;
		}
		hashes = new int[newCapacity];
		next = new int[newCapacity];
		keys = new int[newCapacity];
		values = new Sprite[newCapacity];
		freeHead= - 1;
		return ;
		}

	/**
	 * Returns the slot of key, or the -1 that ends the chain when the key is absent.
	 */
	public final int indexOf(int key) {
		int hash;
		int index;
		if  (buckets!=null) {
			hash= (key & 2147483647);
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

	/**
	 * The new size is based on twice count: with count 8, forSize(16) gives 16 slots, and an entry
	 * with hash 13 moves to bucket 13. Entries keep their slot numbers.
	 */
	public final void rehash() {

		int oldIndex;
		int newMax;
		int bucket;
		newMax=Capacity.forSize(count*2);
		int[] newBuckets = new int[newMax];
		for  (oldIndex= 0;oldIndex<newBuckets.length;oldIndex++)
		{
		newBuckets[oldIndex]= - 1;
		}
		int[] newHashes = new int[newMax];
		int[] newNext = new int[newMax];
		int[] newKeys = new int[newMax];
		Sprite[] newValues = new Sprite[newMax];
		StringUtil.arrayCopy(hashes, 0, newHashes, 0, count );
		StringUtil.arrayCopy(next, 0, newNext, 0, count );
		StringUtil.arrayCopy(keys, 0, newKeys, 0, count );
		StringUtil.arrayCopy(values, 0, newValues, 0, count );
		// relink every entry into the chains of the new bucket table
		for  (oldIndex= 0;oldIndex<count;oldIndex++)
		{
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

	/**
	 * Returns the backing array itself, whose length is the capacity; slots at or beyond count
	 * hold null.
	 */
	public final Sprite[] getValues() {
		return values;
		}

	public int[] buckets;
	public int[] hashes;
	public int[] keys;
	public int[] next;
	public Sprite[] values;
	/**
	 * freeHead is -1 when the free list is empty.
	 */
	public int freeHead;
	public int count;
	public int freeCount;
	}
