/*
 * Maps int keys to ProtocolMessage values by chaining over parallel arrays. buckets gives the head
 * slot of each chain, with -1 meaning empty, next links the slots in a chain, and hashes, keys and
 * values share slot indexes. The arrays are created on the first insert, and reads on a map with
 * no buckets report the key as absent. insert replaces a matching key, otherwise reuses a
 * free-list slot or appends at count, and calls rehash when the slot arrays are full. containsKey
 * relies on indexOf, so unlike get it can tell a stored null value apart from a missing key.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.StringUtil;

public class IntObjectHashMap  {
	public static IntObjectHashMap create() {
		IntObjectHashMap newMap;
		
		newMap=new IntObjectHashMap();
		newMap=newMap.self();
		return newMap;
		}

	public final ProtocolMessage put(ProtocolMessage value, int key ) {

		insert(key,value,false);
		return value;
		}

	public final boolean containsKey( int key ) {

		boolean containsResult;
		containsResult=indexOf(key)>=0;
		return containsResult;
		}

	/**
	 * Missing keys return null.
	 */
	public final ProtocolMessage get( int key ) {

		ProtocolMessage entryResult;
		int index;
		int hash;
		entryResult=null;
		// Masking off the sign bit keeps the remainder a valid bucket index. For example, key -5
		// gives hash 2147483643.
		hash= (key & 2147483647);
		if  (buckets==null) {
			return entryResult;
			}
		// The bucket holds the first slot of its chain, or -1 when no entry has landed there.
		index=buckets[hash % buckets.length];
		while  (true) {
			if  (index<0) {
				index= -1;
				break;
				}
			// Keys 7 and -2147483641 both give hash 7, so the key itself must also match.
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

	public final void insert( int insKey, ProtocolMessage insValue,boolean add ) {

		int index;
		int hash;
		int bucket;
		if  (buckets==null) {
			allocate(0);
			}
		hash= (insKey & 2147483647);
		bucket=hash % buckets.length;
		for  (index=buckets[bucket];index>=0;index=next[index]) {
			// A matching key keeps its slot, and only its value is replaced.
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
				// rehash swapped in a bucket table of a new length, so the old bucket number is
				// stale.
				bucket=hash % buckets.length;
				}
			index=count;
			count++;
			}
		hashes[index]=hash;
		// The slot is linked in front of the current chain head, which may be -1.
		next[index]=buckets[bucket];
		keys[index]=insKey;
		values[index]=insValue;
		buckets[bucket]=index;
		}

	public final IntObjectHashMap self() {
		return this;
		}

	public final void rehash() {

		int oldIndex;
		int newMax;
		int bucket;
		// The size is derived from twice the entry count and is then applied to buckets and to
		// every slot array.
		newMax=Capacity.forSize(count*2);
		int[] newBuckets = new int[newMax];
		for  (oldIndex= 0;oldIndex<newBuckets.length;oldIndex++)
		{
		newBuckets[oldIndex]= - 1;
		}
		int[] newHashes = new int[newMax];
		int[] newNext = new int[newMax];
		int[] newKeys = new int[newMax];
		ProtocolMessage[] newValues = new ProtocolMessage[newMax];
		StringUtil.arrayCopy(hashes, 0, newHashes, 0, count );
		StringUtil.arrayCopy(next, 0, newNext, 0, count );
		StringUtil.arrayCopy(keys, 0, newKeys, 0, count );
		StringUtil.arrayCopy(values, 0, newValues, 0, count );
		// relink every entry into the chains of the new bucket table
		for  (oldIndex= 0;oldIndex<count;oldIndex++)
		{
		// The assignment in the index picks the bucket, and the entry is then linked ahead of that
		// bucket's current head.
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

	public final void allocate(  int addedSize ) {

		int newCapacity;
		newCapacity=Capacity.forSize(addedSize);
		buckets = new int[newCapacity];
		// addedSize is reused as the loop counter that fills every bucket with -1.
		for  (addedSize= 0;addedSize<buckets.length;addedSize++)
		{
		buckets[addedSize]= - 1;
		}
		hashes = new int[newCapacity];
		next = new int[newCapacity];
		keys = new int[newCapacity];
		values = new ProtocolMessage[newCapacity];
		// -1 means the free list holds no slots.
		freeHead= - 1;
		return ;
		}

	public final int indexOf( int key ) {

		int hash;
		int index;
		if  (buckets!=null) {
			hash= (key & 2147483647);
			index=buckets[hash % buckets.length];
			// The chain is followed until a slot holds the same hash and key, and index stays -1
			// when the chain runs out.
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
	public ProtocolMessage[] values;
	}
