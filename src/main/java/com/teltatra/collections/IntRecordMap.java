/*
 * Maps int keys to IntArrayHolder objects with separate chaining over parallel arrays: buckets
 * holds each chain's head slot or -1, and slot i keeps hashes[i], keys[i], values[i] and the
 * following slot in next[i]. initCapacity allocates the arrays up front, and grow replaces them
 * when count reaches their length. remove unlinks a slot and pushes it onto a free chain through
 * next starting at freeHead, which putEntry drains before using slot count. clear resets
 * everything in place, including the free chain.
 */
package com.teltatra.collections;

import com.teltatra.a.j.h.pathing.IntArrayHolder;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.util.NativeGl;
import com.teltatra.rfnative.rflib.text.NumberFormat;

public class IntRecordMap {
  public int[] buckets;
  public int[] hashes;
  public int[] next;
  public int[] keys;
  public IntArrayHolder[] values;
  public int freeHead;
  public int freeCount;
  public int count;

  /**
   * Allocates at once at the size Capacity.capacityFor gives for capacity, so buckets is non-null
   * from the start.
   */
  public static IntRecordMap initCapacity(int capacity) {
    return new IntRecordMap().createWithCapacity(capacity);
  }

  /**
   * Returns this for chaining; calling it on a filled map discards its entries, since allocate
   * builds new arrays.
   */
  public final IntRecordMap createWithCapacity(int capacity) {
     allocate(capacity);
    return this;
  }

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

    values = new IntArrayHolder[capacity];
    freeHead = -1;
  }
  /**
   * Called only when freeCount is 0 and count equals next.length, so every slot copied below is
   * live with a non-negative hash.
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
    IntArrayHolder[] newValue =null;
    newValue = new IntArrayHolder[newSize];

    StringUtil.arrayCopy(hashes, 0, newHashes, 0, count);
    StringUtil.arrayCopy(next, 0, newNext, 0, count);
    StringUtil.arrayCopy(keys, 0, newKeys, 0, count);
    StringUtil.arrayCopy(values, 0, newValue, 0, count);
    // rebuild the bucket chains for the new size
    for (int i = 0; i < count; i++) {
      // The stored hash is already masked, so the index is in range; slots pushed at the head
      // leave chains in reverse slot order.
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

  public final void put(int key, IntArrayHolder value) {
    putEntry(key, value, true);
  }

  public final void putEntry(int key, IntArrayHolder valueod, boolean add) {
    if (buckets == null)
      allocate(0);
    int hashCode = hash(key);
    // Clearing the sign bit keeps the bucket non-negative: with 7 buckets, a hash of -3 masks to
    // 2147483645, giving bucket 6.
    int targetBucket = (hashCode & 0x7FFFFFFF) % buckets.length;
    for (int i = buckets[targetBucket]; i >= 0; i = next[i]) {
      // A key already present keeps its slot; only the value is replaced.
      if (hashes[i] == (hashCode & 0x7FFFFFFF) && keysEqual(keys[i], key)) {
        values[i] = valueod;
        return;
      }
    }
    int index;
    // reuse a slot freed by remove() before taking a new one
    if (freeCount > 0) {
      index = freeHead;
      // Pops one slot: remove stored the previous free head in next of the freed slot.
      freeHead = next[index];
      freeCount--;
    } else {
      if (count == next.length) {
        grow();
        // grow changed buckets.length, so the old bucket index no longer matches.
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

  /**
   * Tracks the previous slot in lastIndex so a match can be unlinked either from buckets, when it
   * heads the chain, or from its predecessor.
   */
  public final boolean remove(int key) {
    boolean success = false;
    if (buckets != null) {
      int hashCode = hash(key) & 0x7FFFFFFF;
      int targetBucket = hashCode % buckets.length;
      int targetIndex = buckets[targetBucket];
      int lastIndex = -1;

      while(targetIndex >= 0) {
        if(hashes[targetIndex] == hashCode && keysEqual(keys[targetIndex], key)) {
          if (lastIndex < 0) {
            buckets[targetBucket] = next[targetIndex];
          } else {
            next[lastIndex] = next[targetIndex];
          }

          // push the slot onto the free list
          hashes[targetIndex] = -1;
          // The -1 hash set above can never equal a masked hash, so the freed slot matches no
          // lookup; next links it to the old free head.
          next[targetIndex] = freeHead;

          keys[targetIndex] = 0;

          values[targetIndex] = null;

          // count is not decreased; the freed slot stays below count until a new key reuses it.
          freeHead = targetIndex;
          freeCount += 1;
          return true;
        } else {
          lastIndex = targetIndex;
          targetIndex = next[targetIndex];
        }
      }
    }
    return success;
  }

  public final boolean containsKey(int key) {
    return indexOf(key) >= 0;
  }

  /**
   * Yields null for an absent key, which is logged, or for a key stored with null.
   */
  public final IntArrayHolder get(int key) {
    int i = indexOf(key);
    IntArrayHolder obj=null;
    if (i >= 0) {
      obj= this.values[i];
    } else {
      Logger.logNative("Key was not found in RFMap");
    }
    return obj;
  }

  public final void clear() {
    // Skips empty maps, which also covers a map whose arrays were never allocated.
    if (count > 0) {
      for (int i = 0; i < buckets.length; i++) {
        buckets[i] = -1;
      }
      // Only slots below count can hold data, so only that range goes to NativeGl; array lengths
      // stay the same.
      NativeGl.clearInts(hashes, 0, count);
      NativeGl.clearInts(next, 0, count);
      NativeGl.clearInts(keys, 0, count);

      NativeGl.clearObjects(values, 0, count);

      // The free chain must be dropped with count, or putEntry would hand out slots now past count
      // as free ones.
      freeHead = -1;
      count = 0;
      freeCount = 0;
    }
  }

}
