/*
 * store finds a key's chain by masking its hash to non-negative and taking it modulo
 * buckets.length, then walks nextIndex links, comparing hashes and then keys. A match has its
 * value replaced; otherwise a free-list slot or slot count is taken, with grow called first when
 * the arrays are full, and the slot is pushed onto the chain. put forwards to store, and clear
 * empties the map without releasing its arrays.
 */
package com.teltatra.collections;

import com.teltatra.a.t.fetch.UniformEntry;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.util.ArrayUtils;
import com.teltatra.rfnative.rflib.text.StringUtils;

// Hash map from string keys to uniform entries: chained buckets over parallel arrays.
public class StringUniformEntryMap {
   static public  StringUniformEntryMap createWithCapacity(int capacity) {
      return new StringUniformEntryMap().initWithCapacity(capacity);
   }
   /**
    * Head slot of each chain, or -1 for none; 0 is a valid slot and cannot mark an empty chain.
    */
   public int[] buckets;
   public int[] hashes;
   public String[] keys;
   public int[] nextIndex;
   public UniformEntry[] values;
   public int count;
   /**
    * Start of the free list threaded through nextIndex, or -1; freeCount holds its length.
    */
   public int freeHead;
   public int freeCount;
   final public  StringUniformEntryMap  initWithCapacity(int capacity) {
      allocate(capacity);
      return this;
   }
   final public  void allocate(int capacity) {
      int actual = Capacity.roundUp(capacity);
      buckets = new int[actual];
      for (int i = 0; i < buckets.length; i++) {
         buckets[i] = -1;
      }
      hashes = new int[actual];
      nextIndex = new int[actual];
      keys = new String[actual];
      values = new UniformEntry[actual];
      freeHead = -1;
   }
   // The override flag is not consulted: an existing entry is always replaced.
   final public void store(String key, UniformEntry value, boolean override) {
      if (buckets == null) {
         allocate(0);
      }
      // Masking keeps the modulo non-negative: -1 becomes 2147483647, which falls in bucket 1 of
      // 11 rather than at index -1.
      int hash = hashKey(key) & 0x7fffffff;
      int bucket = hash % buckets.length;
      int nextItem = buckets[bucket];
      while (nextItem >= 0) {
         if ((hashes[nextItem] == hash) && keysEqual(keys[nextItem], key)) {
            values[nextItem] = value;
            return;
         }
         nextItem = nextIndex[nextItem];
      }
      int item;
      if (freeCount > 0) {
         item = freeHead;
         int next = nextIndex[item];
         freeHead = next;
         freeCount--;
      } else {
         if (count == nextIndex.length) {
            grow();
            // After grow, buckets.length differs, so the bucket is computed again before the new
            // slot is linked.
            bucket = hash % buckets.length;
         }
         item = count;
         count++;
      }
      hashes[item] = hash;
      // Head insertion: the new slot points at the old chain head and then becomes the head.
      nextIndex[item] = buckets[bucket];
      keys[item] = key;
      values[item] = value;
      buckets[bucket] = item;
   }
   final public void put(String key, UniformEntry value) {
      store(key, value, true);
   }
   final public  boolean keysEqual(String key, String other) {
      return StringUtils.areEqual(key, other);
   }
   final public  void grow() {
      // grow runs only when count fills the arrays, so count * 2 roughly doubles the room.
      int newSize = Capacity.roundUp(count * 2);
      int[] newBuckets = new int[newSize];
      for (int i = 0; i < newBuckets.length; i++) {
         newBuckets[i] = -1;
      }
      int[] newHashes = new int[newSize];
      int[] newNextIndex = new int[newSize];
      String[] newKeys = new String[newSize];
      UniformEntry[] newValues = new UniformEntry[newSize];
      StringUtil.arrayCopy(hashes, 0, newHashes, 0, count);
      StringUtil.arrayCopy(nextIndex, 0, newNextIndex, 0, count);
      StringUtil.arrayCopy(keys, 0, newKeys, 0, count);
      StringUtil.arrayCopy(values, 0, newValues, 0, count);
      // Chains are rebuilt from the stored hashes, since the bucket of each hash depends on
      // newSize.
      for (int i = 0; i < count; i++) {
         int bucket = newHashes[i] % newSize;
         newNextIndex[i] = newBuckets[bucket];
         newBuckets[bucket] = i;
      }
      buckets = newBuckets;
      hashes = newHashes;
      keys = newKeys;
      nextIndex = newNextIndex;
      values = newValues;
   }
   final public  int hashKey(String key) {
      return StringUtils.hash(key);
   }
   final public  void clear() {
      // Skipped when count is 0, which also covers a map whose arrays were never allocated.
      if (count > 0) {
         for (int i = 0; i < buckets.length; i++) {
            buckets[i] = -1;
         }
         // Only the first count slots were ever written, so zeroing stops there; keys and values
         // are nulled as well.
         ArrayUtils.clearInts(hashes, 0, count);
         ArrayUtils.clearInts(nextIndex, 0, count);
         ArrayUtils.clearRefs(keys, 0, count);
         ArrayUtils.clearRefs(values, 0, count);
         freeHead = -1;
         count = 0;
         freeCount = 0;
      }
   }
}
