/*
 * Maps int keys to ArrayListBa objects with separate chaining over parallel arrays: buckets holds
 * each chain's head slot or -1, and slot i keeps hashes[i], keys[i], values[i] and the following
 * slot in next[i]. The arrays are created on the first putEntry and replaced by grow when count
 * reaches their length. putIfAbsent writes through putEntry, and getOrDefault reads through
 * indexOf, falling back to the caller's value without logging.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;

public class IntRefMap {
  public int[] buckets;
  public int[] hashes;
  public int[] next;
  public int[] keys;
  public ArrayListBa[] values;
  public int freeHead;
  public int freeCount;
  public int count;

  public static IntRefMap create() {
    return new IntRefMap().self();
  }

  public final IntRefMap self() {
    return this;
  }


  /**
   * Builds fresh arrays at the size Capacity.capacityFor chooses, discarding any entries; putEntry
   * calls it with 0 while buckets is null.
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
      values = new ArrayListBa[capacity];
    freeHead = -1;
  }
  /**
   * Only reached when freeCount is 0 and count equals next.length, so all slots below count are
   * live with non-negative hashes.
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
    ArrayListBa[] newValue =null;
      newValue = new ArrayListBa[newSize];

    StringUtil.arrayCopy(hashes, 0, newHashes, 0, count);
    StringUtil.arrayCopy(next, 0, newNext, 0, count);
    StringUtil.arrayCopy(keys, 0, newKeys, 0, count);
      StringUtil.arrayCopy(values, 0, newValue, 0, count);

    // rebuild the bucket chains for the new size
    for (int i = 0; i < count; i++) {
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

  public final boolean keysEqual(int x, int y) {
    return NumberFormat.intEquals(x, y);
  }

  // stores the value under keyParam and returns the value
  public final ArrayListBa putIfAbsent(ArrayListBa valueod, int keyParam) {
    // putEntry overwrites the value when keyParam is already present, so the argument is stored
    // and returned in both cases.
    putEntry(keyParam, valueod, false);
    return valueod;
  }

  public final void putEntry(int keyParam, ArrayListBa valueod, boolean add) {
    if (buckets == null)
      allocate(0);
    int hashCode = hash(keyParam);
    // Masking the sign bit keeps the bucket non-negative; with 7 buckets, a hash of -3 masks to
    // 2147483645, bucket 6.
    int targetBucket = (hashCode & 0x7FFFFFFF) % buckets.length;
    for (int i = buckets[targetBucket]; i >= 0; i = next[i]) {
      if (hashes[i] == (hashCode & 0x7FFFFFFF) && keysEqual(keys[i], keyParam)) {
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
        // grow replaced buckets with an array of a new length, so the bucket is recomputed.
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

  public final int hash(int keyParam) {
    return NumberFormat.hashInt(keyParam);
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

  public final ArrayListBa getOrDefault(int keyParam, ArrayListBa value2Return) {
    int i = indexOf(keyParam);
    // A key stored with null returns null, not value2Return; only an absent key yields the
    // default.
    return (i >= 0) ? values[i] : value2Return;
  }

}
