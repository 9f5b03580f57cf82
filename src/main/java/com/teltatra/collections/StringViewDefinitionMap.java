/*
 * Keeps view definitions under string keys. store and indexOf locate a key's chain the same way:
 * mask the hash to non-negative, take it modulo buckets.length, then walk nextIndex comparing
 * hashes before keys. store allocates lazily, reuses free-list slots, and grows the arrays when
 * count reaches their length. create leaves the arrays unallocated until the first store, while
 * createWithCapacity sizes them up front. toIterator hands the map to a
 * StringViewDefinitionMapIterator that walks slots 0 to count.
 */
package com.teltatra.collections;

import com.teltatra.layout.ViewDefinition;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

// Hash map from string keys to view definitions: chained buckets over parallel arrays.
public class StringViewDefinitionMap {
   static public  StringViewDefinitionMap create() {
      return new StringViewDefinitionMap().self();
   }
   final public  StringViewDefinitionMap self() {
      return this;
   }
   static public  StringViewDefinitionMap createWithCapacity(int capacity) {
      return new StringViewDefinitionMap().initWithCapacity(capacity);
   }
   /**
    * Head slot per chain, or -1 when the chain is empty; 0 is a real slot, so it cannot mark
    * empty.
    */
   public int[] buckets;
   public int[] hashes;
   public String[] keys;
   public int[] nextIndex;
   public ViewDefinition[] values;
   /**
    * Slots handed out from the front of the arrays; the iterator and grow stop here.
    */
   public int count;
   /**
    * First free slot, chained through nextIndex, or -1 when the free list is empty; freeCount
    * gives its length.
    */
   public int freeHead;
   public int freeCount;
   final public  StringViewDefinitionMap  initWithCapacity(int capacity) {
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
      values = new ViewDefinition[actual];
      freeHead = -1;
   }
   // The override flag is not consulted: an existing entry is always replaced.
   final public void store(String key, ViewDefinition value, boolean override) {
      if (buckets == null) {
         allocate(0);
      }
      // Masking makes the modulo non-negative: -1 becomes 2147483647, which lands in bucket 1 of
      // 11 instead of at index -1.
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
            // grow replaced buckets with a longer array, so the bucket must be recomputed before
            // linking.
            bucket = hash % buckets.length;
         }
         item = count;
         count++;
      }
      hashes[item] = hash;
      // The new slot is pushed onto the front of the chain.
      nextIndex[item] = buckets[bucket];
      keys[item] = key;
      values[item] = value;
      buckets[bucket] = item;
   }
   final public  boolean keysEqual(String key, String other) {
      return StringUtils.areEqual(key, other);
   }
   final public  void grow() {
      // Only reached when count fills the arrays, so count * 2 about doubles the room.
      int newSize = Capacity.roundUp(count * 2);
      int[] newBuckets = new int[newSize];
      for (int i = 0; i < newBuckets.length; i++) {
         newBuckets[i] = -1;
      }
      int[] newHashes = new int[newSize];
      int[] newNextIndex = new int[newSize];
      String[] newKeys = new String[newSize];
      ViewDefinition[] newValues = new ViewDefinition[newSize];
      StringUtil.arrayCopy(hashes, 0, newHashes, 0, count);
      StringUtil.arrayCopy(nextIndex, 0, newNextIndex, 0, count);
      StringUtil.arrayCopy(keys, 0, newKeys, 0, count);
      StringUtil.arrayCopy(values, 0, newValues, 0, count);
      // Every copied slot is relinked from its saved hash, since bucket positions depend on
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
   final public  ViewDefinition getOrDefault(String key, ViewDefinition defaultValue) {
      int index = indexOf(key);
      // Only the index is checked, so a key stored with null returns null rather than
      // defaultValue.
      return index >= 0 ? values[index] : defaultValue;
   }
   /**
    * Returns its argument, so a caller can store a definition and keep using it in one expression.
    */
   final public  ViewDefinition add(ViewDefinition value, String key) {
      store(key, value, false);
      return value;
   }
   final public void put(String key, ViewDefinition value) {
      store(key, value, true);
   }
   final public  boolean containsKey(String key) {
      return indexOf(key) >= 0;
   }
   /**
    * Returns the slot holding key, or -1 when it is absent or the map was never allocated.
    */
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
   final public  StringViewDefinitionMapIterator toIterator() {
      return StringViewDefinitionMapIterator.forMap(this);
   }
}
