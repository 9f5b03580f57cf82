/*
 * Maps int keys to String values by chaining over parallel arrays. Each buckets entry holds the
 * first slot of a chain or -1, next links the slots in a chain, and hashes, keys and values hold
 * an entry at one shared index. insert allocates on first use, then overwrites a matching key,
 * takes a free-list slot, or appends at count and calls rehash when the arrays are full. get
 * returns null both for a missing key and for a key stored with a null value.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.StringUtil;

public class IntStringHashMap  {
	public static IntStringHashMap create() {
		IntStringHashMap newMap;
		
		newMap=new IntStringHashMap();
		newMap=newMap.self();
		return newMap;
		}

	public final String put(String value,int key) {

		insert(key,value,false);
		return value;
		}

	public final String get( int key ) {

		String entryResult;
		int index;
		int hash;
		entryResult=null;
		// The sign bit is cleared so the bucket remainder is never negative. Key -5 gives
		// 2147483643.
		hash= (key & 2147483647);
		// A map whose buckets are not yet allocated holds no entries.
		if  (buckets==null) {
			return entryResult;
			}
		index=buckets[hash % buckets.length];
		while  (true) {
			if  (index<0) {
				index= -1;
				break;
				}
			// Keys that differ only in the sign bit share a hash, so the keys are compared too.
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

	public final void insert(int insKey,String insValue,boolean add) {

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
				// A repeated key replaces its value where it sits, and count stays the same.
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
				// The bucket is computed again because buckets now has a different length.
				bucket=hash % buckets.length;
				}
			index=count;
			count++;
			}
		hashes[index]=hash;
		// The new entry becomes the chain head, and its next is the previous head or -1.
		next[index]=buckets[bucket];
		keys[index]=insKey;
		values[index]=insValue;
		buckets[bucket]=index;
		}

	public final IntStringHashMap self() {
		return this;
		}

	public final void rehash() {

		int oldIndex;
		int newMax;
		int bucket;
		// The target size comes from twice the count, and all five arrays get that length.
		newMax=Capacity.forSize(count*2);
		int[] newBuckets = new int[newMax];
		for  (oldIndex= 0;oldIndex<newBuckets.length;oldIndex++)
		{
		newBuckets[oldIndex]= - 1;
		}
		int[] newHashes = new int[newMax];
		int[] newNext = new int[newMax];
		int[] newKeys = new int[newMax];
		String[] newValues = new String[newMax];
		StringUtil.arrayCopy(hashes, 0, newHashes, 0, count );
		StringUtil.arrayCopy(next, 0, newNext, 0, count );
		StringUtil.arrayCopy(keys, 0, newKeys, 0, count );
		StringUtil.arrayCopy(values, 0, newValues, 0, count );
		// relink every entry into the chains of the new bucket table
		for  (oldIndex= 0;oldIndex<count;oldIndex++)
		{
		// Each entry is linked in front of the chain that has been built so far in its new bucket.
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
		// The parameter only feeds the capacity calculation and is then reused as the loop counter
		// that sets every bucket to -1.
		for  (addedSize= 0;addedSize<buckets.length;addedSize++)
		{
		buckets[addedSize]= - 1;
		}
		hashes = new int[newCapacity];
		next = new int[newCapacity];
		keys = new int[newCapacity];
		values = new String[newCapacity];
		freeHead= - 1;
		return ;
		}

	public int[] buckets;
	public int[] hashes;
	public int[] keys;
	public int[] next;
	public String[] values;
	public int freeHead;
	public int count;
	public int freeCount;
	}
