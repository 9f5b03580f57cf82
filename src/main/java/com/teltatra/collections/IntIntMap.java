/*
 * Maps int keys to int values with separate chaining over parallel arrays: buckets holds the head
 * slot of each chain or -1, and slot i keeps hashes[i], keys[i], values[i] and the next slot of
 * its chain in next[i]. The arrays are created on the first putEntry and replaced by grow once
 * count reaches their length. Every write (put, addKey, set) goes through putEntry, and every read
 * (containsKey, get, getCount, getValue) goes through indexOf. A missing key reads as 0 and is
 * logged.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;

public class IntIntMap {
  /**
   * Head slot of each chain, or -1 for an empty bucket, indexed by the masked hash modulo
   * buckets.length.
   */
  public int[] buckets;
  public int[] hashes;
  public int[] next;
  public int[] keys;
  public int[] values;
  /**
   * Start of a chain of reusable slots linked through next, -1 when empty; freeCount is its length
   * and count is how many slots have been handed out from the front.
   */
  public int freeHead;
  public int freeCount;
  public int count;

  public static IntIntMap create() {
    return new IntIntMap().self();
  }

  public final IntIntMapIterator asView() {
    return IntIntMapIterator.create(this);
  }

  public final IntIntMap self() {
    return this;
  }


  /**
   * Replaces every array at the size Capacity.capacityFor gives, so any stored entries are
   * dropped; putEntry calls it with 0 while buckets is still null.
   */
  public final void allocate(int capacity) {
    capacity = Capacity.capacityFor(capacity);
    buckets = new int[capacity];
    // -1 marks an empty bucket
    for (int i = 0; i < buckets.length; i++) {
      buckets[i] = -1;
    }
    hashes = new int[capacity];
    next = new int[capacity];
    keys = new int[capacity];


    values= new int[capacity];

    freeHead = -1;
  }
  /**
   * putEntry calls this only when freeCount is 0 and count equals next.length, so every slot below
   * count is live and has a non-negative stored hash.
   */
  public final void grow() {
    int newSize = Capacity.capacityFor(count * 2);
    int[] newBuckets = new int[newSize];
    // -1 marks an empty bucket
    for (int i = 0; i < newBuckets.length; i++) {
      newBuckets[i] = -1;
    }
    int[] newHashes = new int[newSize];
    int[] newNext = new int[newSize];
    int[] newKeys = new int[newSize];
    int newValues[] = null;


    newValues= new int[newSize];


    StringUtil.arrayCopy(hashes, 0, newHashes, 0, count);
    StringUtil.arrayCopy(next, 0, newNext, 0, count);
    StringUtil.arrayCopy(keys, 0, newKeys, 0, count);
      StringUtil.arrayCopy(values, 0, newValues, 0, count);
    // rebuild the bucket chains for the new size
    for (int i = 0; i < count; i++) {
      // Stored hashes are already masked, so the remainder is a valid bucket; pushing each slot on
      // its chain's head rebuilds the chains in reverse slot order.
      int bucket = newHashes[i] % newSize;
      newNext[i] = newBuckets[bucket];
      newBuckets[bucket] = i;
    }
    buckets = newBuckets;
    hashes = newHashes;
    keys = newKeys;
    next = newNext;

      values = newValues;

  }

  // stores value under key and returns the value
  public final int addKey(int value, int key) {
    putEntry(key, value, false);
    return value;
  }

  public final int hash(int keyParam) {
    return NumberFormat.hashInt(keyParam);
  }

  public final boolean keysEqual(int x, int y) {
    return NumberFormat.intEquals(x,y);
  }
  public final void put(int key, int value) {
    putEntry(key, value, true);
  }

  public final void putEntry(int key, int valueod, boolean add) {
    if (buckets == null)
      allocate(0);
    int hashCode = hash(key);
    // Clearing the sign bit keeps the bucket index non-negative: with 7 buckets, a hash of -3
    // masks to 2147483645 and lands in bucket 6.
    int targetBucket = (hashCode & 0x7FFFFFFF) % buckets.length;
    for (int i = buckets[targetBucket]; i >= 0; i = next[i]) {
      if (hashes[i] == (hashCode & 0x7FFFFFFF) && keysEqual(keys[i], key)) {

        values[i] = valueod;


        return;
      }
    }
    int index;
    // reuse a freed slot before taking a new one
    if (freeCount > 0) {
      index = freeHead;
      freeHead = next[index];
      freeCount--;
    } else {
      if (count == next.length) {
        grow();
        // grow replaced buckets with an array of a new length, so the bucket from the old length
        // no longer applies.
        targetBucket = (hashCode & 0x7FFFFFFF) % buckets.length;
      }
      index = count;
      count++;
    }
    hashes[index] = hashCode & 0x7FFFFFFF;
    // The new slot becomes the chain head and links to the previous head.
    next[index] = buckets[targetBucket];
    keys[index] = key;


    values[index] = valueod;


    buckets[targetBucket] = index;
  }

  public final int indexOf(int key) {
    if (buckets != null) {
      int hashCode = hash(key);
      for (int i = buckets[(hashCode & 0x7FFFFFFF) % buckets.length]; i >= 0; i = next[i]) {
        if (hashes[i] == (hashCode & 0x7FFFFFFF) && keysEqual(keys[i], key)) {
          return i;
        }
      }
    }
    return -1;
  }

  public final boolean containsKey(int key) {
    return indexOf(key) >= 0;
  }

  public final int get(int key) {
    return getValue(key);
  }

  public final int getCount(int key) {
    return getValue(key);
  }

  // value then key, as in addKey
  public final void set(int value, int key) {
    putEntry(key, value, false);
  }

  /**
   * A missing key yields 0, the same as a stored 0, so callers that must tell them apart check
   * containsKey first.
   */
  public final int getValue(int key) {
    int i = indexOf(key);
    int obj=0;
    if (i >= 0) {

        obj= this.values[i];

    } else {
      Logger.logNative("Key was not found in RFMap");
    }
    return obj;
  }

}
