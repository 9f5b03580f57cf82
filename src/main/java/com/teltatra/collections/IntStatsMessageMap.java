/*
 * Maps int keys to StatsMessage objects with separate chaining over parallel arrays: buckets holds
 * each chain's head slot or -1, and slot i keeps hashes[i], keys[i], values[i] and the following
 * slot in next[i]. The arrays are created on the first putEntry and replaced by grow when count
 * reaches their length. put, get and containsKey go through putEntry or indexOf, and a missing key
 * reads as null and is logged.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;

public class IntStatsMessageMap {
  public int[] buckets;
  public int[] hashes;
  public int[] next;
  public int[] keys;
  public StatsMessage[] values;
  public int freeHead;
  public int freeCount;
  public int count;

  public static IntStatsMessageMap create() {
    return new IntStatsMessageMap().self();
  }

  public final IntStatsMessageMap self() {
    return this;
  }


  /**
   * Replaces all arrays at the size Capacity.capacityFor picks, so entries already stored are
   * lost; putEntry calls it with 0 first.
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
      values = new StatsMessage[capacity];
    freeHead = -1;
  }
  /**
   * putEntry calls this only when freeCount is 0 and count equals next.length; the size comes from
   * capacityFor(count * 2).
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
    StatsMessage[] newValue =null;
      newValue = new StatsMessage[newSize];

    StringUtil.arrayCopy(hashes, 0, newHashes, 0, count);
    StringUtil.arrayCopy(next, 0, newNext, 0, count);
    StringUtil.arrayCopy(keys, 0, newKeys, 0, count);
      StringUtil.arrayCopy(values, 0, newValue, 0, count);

    // rebuild the bucket chains for the new size
    for (int i = 0; i < count; i++) {
      // Stored hashes are masked, so the remainder is a valid bucket; head insertion leaves chains
      // in reverse slot order.
      int bucket = newHashes[i] % newSize;
      newNext[i] = newBuckets[bucket];
      newBuckets[bucket] = i;
    }
    buckets = newBuckets;
    hashes = newHashes;
    keys = newKeys;
    next = newNext;
      values = newValue;
  }

  public final int hash(int keyParam) {
    return NumberFormat.hashInt(keyParam);
  }

  public final void put(int keyParam, StatsMessage valueod) {
    putEntry(keyParam, valueod, true);
  }

  public final void putEntry(int keyParam, StatsMessage valueod, boolean add) {
    if (buckets == null)
      allocate(0);
    int hashCode = this.hash(keyParam);
    // Clearing the sign bit keeps the index non-negative: with 7 buckets, a hash of -3 becomes
    // 2147483645, bucket 6.
    int targetBucket = (hashCode & 0x7FFFFFFF) % buckets.length;
    for (int i = buckets[targetBucket]; i >= 0; i = next[i]) {
      if (hashes[i] == (hashCode & 0x7FFFFFFF) && keysEqual(keys[i], keyParam)) {
          // An existing key keeps its slot, so count does not change.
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
        // grow swapped in a buckets array of a new length, so the old bucket is stale.
        targetBucket = (hashCode & 0x7FFFFFFF) % buckets.length;
      }
      index = count;
      count++;
    }
    hashes[index] = hashCode & 0x7FFFFFFF;
    next[index] = buckets[targetBucket];
    keys[index] = keyParam;
      values[index] = valueod;
    buckets[targetBucket] = index;
  }

  public final int indexOf(int keyParam) {
    if (buckets != null) {
      int hashCode = hash(keyParam);
      for (int i = buckets[(hashCode & 0x7FFFFFFF) % buckets.length]; i >= 0; i = next[i]) {
        if (hashes[i] == (hashCode & 0x7FFFFFFF) && keysEqual(keys[i], keyParam)) {
          return i;
        }
      }
    }
    return -1;
  }

  public final boolean keysEqual(int x, int y) {
    return NumberFormat.intEquals(x,y);
  }

  public final boolean containsKey(int key) {
    return indexOf(key) >= 0;
  }

  /**
   * Returns null both when the key is absent, which is logged, and when null was stored under it.
   */
  public final StatsMessage get(int key) {
    int i = indexOf(key);
    StatsMessage obj=null;
    if (i >= 0) {
        obj= this.values[i];
    } else {
      Logger.logNative("Key was not found in RFMap");
    }
    return obj;
  }

}
