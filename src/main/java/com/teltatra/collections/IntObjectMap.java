/*
 * Maps int keys to ContributionView objects with separate chaining over parallel arrays: buckets
 * holds each chain's head slot or -1, and slot i keeps hashes[i], keys[i], values[i] and the
 * following slot in next[i]. The arrays are created on the first putEntry and replaced by grow
 * when count reaches their length. put, get, getItem and containsKey all funnel into putEntry or
 * indexOf. clear empties the map in place without shrinking the arrays, and a missing key reads as
 * null and is logged.
 */
package com.teltatra.collections;

import com.teltatra.ui.binding.ContributionView;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.util.NativeGl;
import com.teltatra.rfnative.rflib.text.NumberFormat;

public class IntObjectMap {
  public int[] buckets;
  public int[] hashes;
  public int[] next;
  public int[] keys;
  public ContributionView[] values;
  public int freeHead;
  public int freeCount;
  /**
   * Slots handed out so far; a new key takes slot count unless freeCount names a free slot at
   * freeHead.
   */
  public int count;

  public static IntObjectMap create() {
    return new IntObjectMap().self();
  }

  public final IntObjectMap self() {
    return this;
  }

  /**
   * Builds fresh arrays at the size chosen by Capacity.capacityFor, losing any stored entries;
   * putEntry calls it with 0 while buckets is null.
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
    values = new ContributionView[capacity];
    freeHead = -1;
  }
  /**
   * Reached only from putEntry when freeCount is 0 and count equals next.length; the new size
   * comes from capacityFor(count * 2).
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
    ContributionView[] newValue =null;
      newValue = new ContributionView[newSize];

    StringUtil.arrayCopy(hashes, 0, newHashes, 0, count);
    StringUtil.arrayCopy(next, 0, newNext, 0, count);
    StringUtil.arrayCopy(keys, 0, newKeys, 0, count);
      StringUtil.arrayCopy(values, 0, newValue, 0, count);

    // rebuild the bucket chains for the new size
    for (int i = 0; i < count; i++) {
      // Every slot below count is live at this point and its stored hash is non-negative, so the
      // index is in range.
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

  public final int hash(int key) {
    return NumberFormat.hashInt(key);
  }

  public final void put(int key, ContributionView value) {
    putEntry(key, value, true);
  }

  public final void putEntry(int key, ContributionView valueod, boolean add) {
    if (buckets == null)
      allocate(0);
    int hashCode = hash(key);
    // Masking the sign bit keeps the index non-negative; with 7 buckets, a hash of -3 masks to
    // 2147483645 and goes to bucket 6.
    int targetBucket = (hashCode & 0x7FFFFFFF) % buckets.length;
    for (int i = buckets[targetBucket]; i >= 0; i = next[i]) {
      // An existing key keeps its slot and only its value changes, so count stays the same.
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
        // Recomputed because grow swapped in a buckets array of a new length.
        targetBucket = (hashCode & 0x7FFFFFFF) % buckets.length;
      }
      index = count;
      count++;
    }
    hashes[index] = hashCode & 0x7FFFFFFF;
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

  public final boolean keysEqual(int x, int y) {
    return NumberFormat.intEquals(x,y);
  }

  public final boolean containsKey(int key) {
    return indexOf(key) >= 0;
  }

  /**
   * Returns null both for an absent key and for a key stored with null; only the absent case is
   * logged.
   */
  public final ContributionView get(int key) {
    int i = indexOf(key);
    ContributionView obj=null;
    if (i >= 0) {
        obj= this.values[i];
    } else {
      Logger.logNative("Key was not found in RFMap");
    }
    return obj;
  }

  public final void clear() {
    // The guard skips maps never allocated, whose buckets is still null, as well as maps already
    // empty.
    if (count > 0) {
      for (int i = 0; i < buckets.length; i++) {
        buckets[i] = -1;
      }
      // Only the first count slots can hold data, so only that range goes to NativeGl; the arrays
      // keep their length for reuse.
      NativeGl.clearInts(hashes, 0, count);
      NativeGl.clearInts(next, 0, count);
      NativeGl.clearInts(keys, 0, count);
      NativeGl.clearObjects(values, 0, count);
      freeHead = -1;
      count = 0;
      freeCount = 0;
    }
  }

  public final ContributionView getItem(int key) {
    return get(key);
  }
}
