/*
 * Maps string keys to ZhList values with chained hashing over parallel arrays. buckets holds each
 * chain's head slot, nextIndex links the slots of a chain, and hashes, keys and values share one
 * slot index per entry. store allocates the arrays lazily, adds an entry or replaces the value of
 * an existing key. indexOf finds a key by masking its hash, taking the bucket modulo
 * buckets.length and walking the chain. The class has no removal method and never increments
 * freeCount itself.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

// Hash map from string keys to lists: chained buckets over parallel arrays.
public class ZhListMap {
   static public  ZhListMap create() {
      return new ZhListMap().self();
   }
   final public  ZhListMap self() {
      return this;
   }
   /**
    * Each bucket holds the slot index of its chain head, or -1 for an empty bucket.
    */
   public int[] buckets;
   public int[] hashes;
   public String[] keys;
   public int[] nextIndex;
   public ZhList[] values;
   /**
    * Number of slots handed out so far, which is also the next unused slot.
    */
   public int count;
   public int freeHead;
   public int freeCount;
   final public  void allocate(int capacity) {
      int actual = Capacity.roundUp(capacity);
      buckets = new int[actual];
      // Slot 0 is a real index, so empty buckets need -1.
      for (int i = 0; i < buckets.length; i++) {
         buckets[i] = -1;
      }
      hashes = new int[actual];
      nextIndex = new int[actual];
      keys = new String[actual];
      values = new ZhList[actual];
      freeHead = -1;
   }
   // The override flag is not consulted: an existing entry is always replaced.
   final public void store(String key, ZhList value, boolean override) {
      if (buckets == null) {
         allocate(0);
      }
      // Clearing the sign bit makes the modulo land in 0 to buckets.length-1.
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
         // The arrays are full once count reaches their length.
         if (count == nextIndex.length) {
            grow();
            // grow changed the bucket count, so the bucket is recomputed.
            bucket = hash % buckets.length;
         }
         item = count;
         count++;
      }
      hashes[item] = hash;
      // The new entry becomes the head of its chain.
      nextIndex[item] = buckets[bucket];
      keys[item] = key;
      values[item] = value;
      buckets[bucket] = item;
   }
   final public  boolean keysEqual(String key, String other) {
      return StringUtils.areEqual(key, other);
   }
   final public  void grow() {
      int newSize = Capacity.roundUp(count * 2);
      int[] newBuckets = new int[newSize];
      for (int i = 0; i < newBuckets.length; i++) {
         newBuckets[i] = -1;
      }
      int[] newHashes = new int[newSize];
      int[] newNextIndex = new int[newSize];
      String[] newKeys = new String[newSize];
      ZhList[] newValues = new ZhList[newSize];
      StringUtil.arrayCopy(hashes, 0, newHashes, 0, count);
      StringUtil.arrayCopy(nextIndex, 0, newNextIndex, 0, count);
      StringUtil.arrayCopy(keys, 0, newKeys, 0, count);
      StringUtil.arrayCopy(values, 0, newValues, 0, count);
      for (int i = 0; i < count; i++) {
         // Each copied slot is relinked into the bucket that matches the new length.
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
   final public  int indexOf(String key) {
      int result = -1;
      if (buckets != null) {
         int hash = 0x7fffffff & hashKey(key);
         int bucket = hash % buckets.length;
         int nextItem = buckets[bucket];
         while (nextItem >= 0) {
            if ((hashes[nextItem] == hash) && keysEqual(keys[nextItem], key)) {
               result = nextItem;
               break;
            }
            nextItem = nextIndex[nextItem];
         }
      }
      return result;
   }
   final public  int hashKey(String key) {
      return StringUtils.hash(key);
   }
   final public  ZhList getOrDefault(String key, ZhList defaultValue) {
      int index = indexOf(key);
      // A key stored with a null value yields null here, not the default.
      return index >= 0 ? values[index] : defaultValue;
   }
   /**
    * Returns the value it stored, for inline use.
    */
   final public  ZhList add(ZhList value, String key) {
      store(key, value, false);
      return value;
   }
}
