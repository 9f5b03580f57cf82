/*
 * Maps string keys to StyleSet values with chained hashing over parallel arrays. buckets holds the
 * first slot of each chain, nextIndex links the slots of a chain, and hashes, keys and values hold
 * each entry's data at one shared slot index. store, remove and indexOf all clear the hash's sign
 * bit, take it modulo buckets.length and walk the chain, comparing the cached hash before the key.
 * store allocates the arrays on first use. indexOf and remove report absence while the arrays are
 * still null.
 */
package com.teltatra.collections;

import com.teltatra.layout.StyleSet;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.util.ArrayUtils;
import com.teltatra.rfnative.rflib.text.StringUtils;

// Hash map from string keys to style sets: chained buckets over parallel arrays,
// removed slots are kept on a free list for reuse.
public class StringStyleSetMap {
   static public  StringStyleSetMap create() {
      return new StringStyleSetMap().self();
   }
   final public  StringStyleSetMap self() {
      return this;
   }
   static public  StringStyleSetMap createWithCapacity(int capacity) {
      return new StringStyleSetMap().initWithCapacity(capacity);
   }
   /**
    * Each bucket holds the slot index of its chain head, or -1 when the bucket is empty.
    */
   public int[] buckets;
   public int[] hashes;
   public String[] keys;
   /**
    * Next slot in the same chain, or in the free list for removed slots; -1 ends either list.
    */
   public int[] nextIndex;
   public StyleSet[] values;
   /**
    * Counts slots ever handed out, not live entries: live entries are count minus freeCount.
    */
   public int count;
   public int freeHead;
   public int freeCount;
   final public  StringStyleSetMap  initWithCapacity(int capacity) {
      allocate(capacity);
      return this;
   }
   final public  void allocate(int capacity) {
      int actual = Capacity.roundUp(capacity);
      buckets = new int[actual];
      // Slot 0 is a valid index, so empty buckets must hold -1 rather than the default 0.
      for (int i = 0; i < buckets.length; i++) {
         buckets[i] = -1;
      }
      hashes = new int[actual];
      nextIndex = new int[actual];
      keys = new String[actual];
      values = new StyleSet[actual];
      freeHead = -1;
   }
   // The override flag is not consulted: an existing entry is always replaced.
   final public void store(String key, StyleSet value, boolean override) {
      if (buckets == null) {
         allocate(0);
      }
      // Clearing the sign bit keeps the modulo in range, e.g. a hash of -5 becomes 2147483643
      // before the modulo.
      int hash = hashKey(key) & 0x7fffffff;
      int bucket = hash % buckets.length;
      int nextItem = buckets[bucket];
      while (nextItem >= 0) {
         // Comparing the cached hash first skips the string comparison for most non-matching
         // entries.
         if ((hashes[nextItem] == hash) && keysEqual(keys[nextItem], key)) {
            values[nextItem] = value;
            return;
         }
         nextItem = nextIndex[nextItem];
      }
      int item;
      // A freed slot is reused before count advances.
      if (freeCount > 0) {
         item = freeHead;
         int next = nextIndex[item];
         freeHead = next;
         freeCount--;
      } else {
         if (count == nextIndex.length) {
            grow();
            // The bucket must be recomputed because grow changed buckets.length.
            bucket = hash % buckets.length;
         }
         item = count;
         count++;
      }
      hashes[item] = hash;
      // The new entry is pushed onto the head of its chain.
      nextIndex[item] = buckets[bucket];
      keys[item] = key;
      values[item] = value;
      buckets[bucket] = item;
   }
   final public  boolean keysEqual(String key, String other) {
      return StringUtils.areEqual(key, other);
   }
   final public  void grow() {
      // Slots keep their indices, and every chain is rebuilt because bucket positions depend on
      // the array length.
      int newSize = Capacity.roundUp(count * 2);
      int[] newBuckets = new int[newSize];
      for (int i = 0; i < newBuckets.length; i++) {
         newBuckets[i] = -1;
      }
      int[] newHashes = new int[newSize];
      int[] newNextIndex = new int[newSize];
      String[] newKeys = new String[newSize];
      StyleSet[] newValues = new StyleSet[newSize];
      StringUtil.arrayCopy(hashes, 0, newHashes, 0, count);
      StringUtil.arrayCopy(nextIndex, 0, newNextIndex, 0, count);
      StringUtil.arrayCopy(keys, 0, newKeys, 0, count);
      StringUtil.arrayCopy(values, 0, newValues, 0, count);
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
   final public  StyleSet get(String key) {
      StyleSet result;
      int i = indexOf(key);
      if (i >= 0) {
         result = values[i];
      } else {
         // The result is also null for a key stored with a null value, so only containsKey tells
         // the two cases apart.
         Logger.logNative("Key was not found in RFMap");
         result = null;
      }
      return result;
   }
   /**
    * Returns the stored value so the call can be used inline.
    */
   final public  StyleSet add(StyleSet value, String key) {
      store(key, value, false);
      return value;
   }
   final public void put(String key, StyleSet value) {
      store(key, value, true);
   }
   final public boolean remove(String key) {
      boolean found = false;
      if (buckets != null) {
         int hash = hashKey(key) & 0x7fffffff;
         int bucket = hash % buckets.length;
         int last = -1;
         int nextItem = buckets[bucket];
         while (nextItem >= 0) {
            if ((hashes[nextItem] == hash) && keysEqual(keys[nextItem], key)) {
               // A match at the chain head is unlinked through buckets, and any later match
               // through its predecessor's link.
               if (last < 0) {
                  buckets[bucket] = nextIndex[nextItem];
               } else {
                  nextIndex[last] = nextIndex[nextItem];
               }
               // Stored hashes are never negative, so -1 can never match a lookup.
               hashes[nextItem] = -1;
               nextIndex[nextItem] = freeHead;
               keys[nextItem] = null;
               values[nextItem] = null;
               freeHead = nextItem;
               freeCount++;
               found = true;
               break;
            }
            last = nextItem;
            nextItem = nextIndex[nextItem];
         }
      }
      return found;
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
   final public  void clear() {
      // Arrays keep their length, and only the first count slots need clearing.
      if (count > 0) {
         for (int i = 0; i < buckets.length; i++) {
            buckets[i] = -1;
         }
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
