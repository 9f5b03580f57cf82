/*
 * putEntry builds the arrays on first use and either overwrites an existing key or fills a slot.
 * getOrDefault and remove find entries by the same masked hash and chain walk. remove unlinks a
 * slot and pushes it onto a free list threaded through next, and putEntry reuses that list before
 * taking a fresh slot at count. count is therefore a high-water mark of used slots, not the number
 * of live entries. resize runs only when the free list is empty and every slot up to next.length
 * is taken.
 */
package com.teltatra.collections;

import com.teltatra.app.util.EventHandlerList;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;

/**
 * Chained hash map from int keys to EventHandlerList values, held in parallel arrays indexed by slot;
 * the only map here that supports removal.
 */
public class IntEventHandlerListMap {
   public int[] buckets;
   public int count;
   public int freeCount;
   public int freeHead;
   public int[] hashes;
   public int[] keys;
   public EventHandlerList[] values;
   public int[] next;

   /**
    * Walks the key's chain while remembering the previous slot, because unlinking needs either the
    * bucket head or that slot's next link. Returns false when the table was never allocated or the
    * key is absent.
    */
   public final boolean remove(int key) {
      boolean success;
      {
         if (this.buckets != null) {
            int _hash = this.hashOf(key) & 2147483647;
            {
               int _bucket = _hash % this.buckets.length;
               {
                  int _slot = this.buckets[_bucket];
                  {
                     {
                        int _prev = -1;
                        {
                           while (_slot >= 0) {
                              {
                                 if (this.hashes[_slot] == _hash && this.keysMatch(this.keys[_slot], key)) {
                                    // The removed slot was the chain head, so the bucket now
                                    // starts at its successor, or -1 if it had none.
                                    if (_prev < 0) {
                                       this.buckets[_bucket] = this.next[_slot];
                                    }

                                    else
                                       this.next[_prev] = this.next[_slot];
                                    // the freed slot becomes the new head of the free list
                                    this.hashes[_slot] = -1;
                                    this.next[_slot] = this.freeHead;
                                    // The -1 hash written above can never equal a masked,
                                    // non-negative lookup hash. Clearing the key and value also
                                    // drops this map's reference to the EventHandlerList.
                                    this.keys[_slot] = 0;
                                    this.values[_slot] = null;
                                    this.freeHead = _slot;
                                    this.freeCount++;
                                    // count stays as it is: the slot remains below count and is
                                    // handed out again by the next putEntry for a new key.
                                    return true;
                                 }
                              }
                              {
                                 _prev = _slot;
                                 _slot = this.next[_slot];
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
         // Reached when buckets is null or the chain ends without a match.
         success = false;
      }

      return success;
   }

   public static IntEventHandlerListMap create() {
      return new IntEventHandlerListMap().identity();
   }

   public final EventHandlerList getOrDefault(int key, EventHandlerList defaultValue) {
      int index = this.indexOf(key);
      // A stored null value is returned as null, not replaced by defaultValue.
      return index >= 0 ? this.values[index] : defaultValue;
   }

   public final void put(int key, EventHandlerList value) {
      this.putEntry(key, value, true);
   }

   public final IntEventHandlerListMapIterator asView() {
      return IntEventHandlerListMapIterator.forMap(this);
   }

   public final void resize() {
      // Slots keep their indexes and only the chains are rebuilt, because bucket = hash % length
      // changes with the length. Because putEntry calls this only when freeCount is zero, no freed
      // slot with hash -1 is rehashed.
      int newSize = Capacity.tableSize(this.count * 2);
      int[] newBuckets = new int[newSize];
      for (int i = 0; i < newBuckets.length; i++) {
         newBuckets[i] = -1;
      }
      int[] newHashes = new int[newSize];
      int[] newNext = new int[newSize];
      int[] newKeys = new int[newSize];
      EventHandlerList[] newValues = new EventHandlerList[newSize];
      StringUtil.arrayCopy(this.hashes, 0, newHashes, 0, this.count);
      StringUtil.arrayCopy(this.next, 0, newNext, 0, this.count);
      StringUtil.arrayCopy(this.keys, 0, newKeys, 0, this.count);
      StringUtil.arrayCopy(this.values, 0, newValues, 0, this.count);
      for (int i = 0; i < this.count; i++) {
         int bucket = newHashes[i] % newSize;
         newNext[i] = newBuckets[bucket];
         newBuckets[bucket] = i;
      }
      this.buckets = newBuckets;
      this.hashes = newHashes;
      this.keys = newKeys;
      this.next = newNext;
      this.values = newValues;
   }

   public final IntEventHandlerListMap identity() {
      return this;
   }

   public final boolean keysMatch(int a, int b) {
      return NumberFormat.sameKey(a, b);
   }

   public final int hashOf(int key) {
      return NumberFormat.hashInt(key);
   }

   public final int indexOf(int key) {
      if (this.buckets != null) {
         int hash = this.hashOf(key) & 2147483647;
         for (int i = this.buckets[hash % this.buckets.length]; i >= 0; i = this.next[i]) {
            if (this.hashes[i] == hash && this.keysMatch(this.keys[i], key)) {
               return i;
            }
         }
      }

      return -1;
   }

   public final void putEntry(int key, EventHandlerList value, boolean keyExists) {
      if (this.buckets == null) {
         this.allocate(0);
      }

      int hash = this.hashOf(key) & 2147483647;
      int bucket = hash % this.buckets.length;
      for (int i = this.buckets[bucket]; i >= 0; i = this.next[i]) {
         if (this.hashes[i] == hash && this.keysMatch(this.keys[i], key)) {
            this.values[i] = value;
            return;
         }
      }

      int index;
      // Freed slots are reused last-freed-first. For example, after removing slot 3 and then slot
      // 1, freeHead is 1 and next[1] is 3, so the next two new keys land in slot 1 and then slot
      // 3.
      if (this.freeCount > 0) {
         index = this.freeHead;
         this.freeHead = this.next[index];
         this.freeCount--;
      }

      else {
         // Every slot below the array length is live, so the arrays must grow before slot count
         // can be used.
         if (this.count == this.next.length) {
            this.resize();
            // The bucket count changed in resize, so the earlier bucket index no longer applies.
            bucket = hash % this.buckets.length;
         }

         index = this.count;
         this.count++;
      }

      this.hashes[index] = hash;
      // Prepending makes the new entry the chain head, which lookups check first.
      this.next[index] = this.buckets[bucket];
      this.keys[index] = key;
      this.values[index] = value;
      this.buckets[bucket] = index;
   }

   public final void allocate(int capacity) {
      int size = Capacity.tableSize(capacity);
      this.buckets = new int[size];
      for (int i = 0; i < this.buckets.length; i++) {
         this.buckets[i] = -1;
      }
      this.hashes = new int[size];
      this.next = new int[size];
      this.keys = new int[size];
      this.values = new EventHandlerList[size];
      // -1 means the free list is empty; freeCount starts at its default of zero to match.
      this.freeHead = -1;
   }
}
