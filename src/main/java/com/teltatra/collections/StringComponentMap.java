/*
 * store and indexOf share one lookup. They mask the key's hash to non-negative, take it modulo
 * buckets.length, then walk nextIndex from that bucket, comparing hashes before keys. store
 * allocates on first use, takes a free-list slot if there is one, and otherwise takes slot count,
 * calling grow when the arrays are full. add, put, getOrDefault and containsKey all route through
 * these two.
 */
package com.teltatra.collections;

import com.teltatra.layout.Component;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

// Hash map from string keys to components: chained buckets over parallel arrays.
public class StringComponentMap {
   static public  StringComponentMap createWithCapacity(int capacity) {
      return new StringComponentMap().initWithCapacity(capacity);
   }
   /**
    * First slot of each chain, or -1 for an empty chain; 0 cannot serve as the empty marker
    * because it is a real slot.
    */
   public int[] buckets;
   public int[] hashes;
   public String[] keys;
   public int[] nextIndex;
   public Component[] values;
   /**
    * Slots handed out from the front of the arrays; grow copies and relinks only these.
    */
   public int count;
   /**
    * First reusable slot, chained onward through nextIndex, or -1 when none is free; freeCount
    * says how many slots are on that list.
    */
   public int freeHead;
   public int freeCount;
   final public  StringComponentMap  initWithCapacity(int capacity) {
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
      values = new Component[actual];
      freeHead = -1;
   }
   // The override flag is not consulted: an existing entry is always replaced.
   final public void store(String key, Component value, boolean override) {
      if (buckets == null) {
         allocate(0);
      }
      // With 11 buckets, a hash of -1 masks to 2147483647 and lands in bucket 1; unmasked, -1 % 11
      // would be -1 and out of range.
      int hash = hashKey(key) & 0x7fffffff;
      int bucket = hash % buckets.length;
      int nextItem = buckets[bucket];
      while (nextItem >= 0) {
         // keysEqual runs only after the stored hash matches, which skips most string comparisons
         // in a crowded chain.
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
            // grow resized buckets, so the bucket index taken before it no longer matches and is
            // recomputed.
            bucket = hash % buckets.length;
         }
         item = count;
         count++;
      }
      hashes[item] = hash;
      // The new slot is pushed onto the front of its chain, ahead of whatever the bucket held.
      nextIndex[item] = buckets[bucket];
      keys[item] = key;
      values[item] = value;
      buckets[bucket] = item;
   }
   final public  boolean keysEqual(String key, String other) {
      return StringUtils.areEqual(key, other);
   }
   final public  void grow() {
      // Reached only when count has filled the arrays, so count * 2 asks for about twice the room.
      int newSize = Capacity.roundUp(count * 2);
      int[] newBuckets = new int[newSize];
      for (int i = 0; i < newBuckets.length; i++) {
         newBuckets[i] = -1;
      }
      int[] newHashes = new int[newSize];
      int[] newNextIndex = new int[newSize];
      String[] newKeys = new String[newSize];
      Component[] newValues = new Component[newSize];
      StringUtil.arrayCopy(hashes, 0, newHashes, 0, count);
      StringUtil.arrayCopy(nextIndex, 0, newNextIndex, 0, count);
      StringUtil.arrayCopy(keys, 0, newKeys, 0, count);
      StringUtil.arrayCopy(values, 0, newValues, 0, count);
      // Every copied slot is relinked from its saved hash, because the bucket of each hash changes
      // with newSize.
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
   final public  Component getOrDefault(String key, Component defaultValue) {
      int index = indexOf(key);
      // Only the index decides, so a key stored with a null value returns null, not defaultValue.
      return index >= 0 ? values[index] : defaultValue;
   }
   /**
    * Returns its argument, so a caller can record a value under key and keep using it in one
    * expression.
    */
   final public  Component add(Component value, String key) {
      store(key, value, false);
      return value;
   }
   final public void put(String key, Component value) {
      store(key, value, true);
   }
   final public  boolean containsKey(String key) {
      return indexOf(key) >= 0;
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
}
