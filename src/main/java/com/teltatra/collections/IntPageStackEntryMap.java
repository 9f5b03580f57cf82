/*
 * Maps int keys to PageStackEntry objects with separate chaining over parallel arrays: buckets
 * holds each chain's head slot or -1, and slot i keeps hashes[i], keys[i], values[i] and the
 * following slot in next[i]. The arrays are created on the first putEntry and replaced by grow
 * when count reaches their length. remove unlinks a slot and pushes it onto a free chain that
 * starts at freeHead and also runs through next, and putEntry pops that chain before using slot
 * count. Live entries therefore number count minus freeCount.
 */
package com.teltatra.collections;

import com.teltatra.a.j.h.a.battle.PageStackEntry;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;

public class IntPageStackEntryMap {
  public int[] buckets;
  public int[] hashes;
  public int[] next;
  public int[] keys;
  public PageStackEntry[] values;
  /**
   * Head of the chain of removed slots, -1 when empty; freeCount is its length.
   */
  public int freeHead;
  public int freeCount;
  public int count;

  public static IntPageStackEntryMap create() {
    return new IntPageStackEntryMap().self();
  }

  public final IntPageStackEntryMapIterator asView() {
    return IntPageStackEntryMapIterator.create(this);
  }

  public final IntPageStackEntryMap self() {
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
    values = new PageStackEntry[capacity];
    freeHead = -1;
  }

  /**
   * Reached only when freeCount is 0, so no removed slot with hash -1 remains below count and
   * every bucket computed below is non-negative.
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
    PageStackEntry[] newValue =null;
    newValue = new PageStackEntry[newSize];

    StringUtil.arrayCopy(hashes, 0, newHashes, 0, count);
    StringUtil.arrayCopy(next, 0, newNext, 0, count);
    StringUtil.arrayCopy(keys, 0, newKeys, 0, count);
    StringUtil.arrayCopy(values, 0, newValue, 0, count);
    // rebuild the bucket chains for the new size
    for (int i = 0; i < count; i++) {
      // Each slot is pushed on its chain's head, so chains come out in reverse slot order.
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

  public final void put(int key, PageStackEntry value) {
    putEntry(key, value, true);
  }

  public final void putEntry(int key, PageStackEntry value, boolean add) {
    if (buckets == null)
      allocate(0);
    int hashCode = hash(key);
    // Masking clears the sign bit so the remainder is a valid bucket; with 5 buckets, a hash of 12
    // lands in bucket 2.
    int targetBucket = (hashCode & 0x7FFFFFFF) % buckets.length;
    for (int i = buckets[targetBucket]; i >= 0; i = next[i]) {
      if (hashes[i] == (hashCode & 0x7FFFFFFF) && keysEqual(keys[i], key)) {

          values[i] = value;

        return;
      }
    }
    int index;
    // reuse a slot freed by remove() before taking a new one
    if (freeCount > 0) {
      index = freeHead;
      // next of a freed slot holds the previous free head, as remove set it, so this pops one slot
      // off the chain.
      freeHead = next[index];
      freeCount--;
    } else {
      if (count == next.length) {
        grow();
        // grow swapped in a buckets array of a new length, so the bucket must be computed again.
        targetBucket = (hashCode & 0x7FFFFFFF) % buckets.length;
      }
      index = count;
      count++;
    }
    hashes[index] = hashCode & 0x7FFFFFFF;
    next[index] = buckets[targetBucket];
    keys[index] = key;

      values[index] = value;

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
   * Walks the key's chain keeping the previous slot in lastIndex, so a match is unlinked from
   * buckets when it is the head, or else from its predecessor's next.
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
          // The -1 hash never equals a masked stored hash, so a freed slot matches no lookup; next
          // now links it to the old free head.
          next[targetIndex] = freeHead;

          keys[targetIndex] = 0;

          // The map stops referencing the removed PageStackEntry.
          values[targetIndex] = null;

          // count stays unchanged; the slot remains below count and goes to the next new key.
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
   * Returns null for an absent key, which is logged, and also for a key stored with null.
   */
  public final PageStackEntry get(int key) {
    int i = indexOf(key);
    PageStackEntry obj=null;
    if (i >= 0) {
      obj= this.values[i];
    } else {
      Logger.logNative("Key was not found in RFMap");
    }
    return obj;
  }
}
