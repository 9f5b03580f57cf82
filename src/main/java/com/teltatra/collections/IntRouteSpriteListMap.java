/*
 * putEntry allocates the arrays on first use, then inserts or overwrites. containsKey and getValue
 * share indexOf's masked-hash bucket walk, and clear empties the table in place, keeping its
 * capacity. No method here adds to the free list, so new keys occupy slots 0 to count-1 in the
 * order they were first inserted. When those slots run out, resize grows the arrays and rebuilds
 * the chains.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.util.ArrayUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;

/**
 * Chained hash map from int keys to RouteSpriteList values, held in parallel arrays indexed by slot.
 */
public class IntRouteSpriteListMap {
   public int[] buckets;
   public int[] hashes;
   public int[] next;
   public int count;
   public int freeCount;
   public int freeHead;
   public int[] keys;
   public RouteSpriteList[] values;

   public static IntRouteSpriteListMap create() {
      return new IntRouteSpriteListMap().identity();
   }

   public final void clear() {
      // count is only raised after allocate, so a count of zero also covers the case where buckets
      // is still null.
      if (this.count > 0) {
         for (int i = 0; i < this.buckets.length; i++) {
            this.buckets[i] = -1;
         }

         // Only the first count slots were ever written, so only they are reset; the arrays keep
         // their length for later inserts.
         ArrayUtil.fill(this.hashes, 0, this.count);
         ArrayUtil.fill(this.next, 0, this.count);
         ArrayUtil.fill(this.keys, 0, this.count);
         ArrayUtil.fillNull(this.values, 0, this.count);
         this.count = 0;
         // The free list is emptied along with the entries, so the next putEntry starts again at
         // slot 0.
         this.freeHead = -1;
         this.freeCount = 0;
      }
   }

   public final boolean containsKey(int key) {
      return this.indexOf(key) >= 0;
   }

   public final RouteSpriteList getValue(int key) {
      int index = this.indexOf(key);
      if (index >= 0) {
         return this.values[index];
      } else {
         // A missing key is logged and yields null, which is also what a stored null yields;
         // containsKey tells the two apart.
         Logger.logNative("Key was not found in RFMap");
         return null;
      }
   }

   public final int indexOf(int key) {
      if (this.buckets != null) {
         // Masking makes the hash non-negative, so the modulo gives a valid bucket; for example,
         // masked hash 37 with 8 buckets selects bucket 5.
         int hash = this.hashOf(key) & 2147483647;
         for (int i = this.buckets[hash % this.buckets.length]; i >= 0; i = this.next[i]) {
            if (this.hashes[i] == hash && this.keysMatch(this.keys[i], key)) {
               return i;
            }
         }
      }

      return -1;
   }

   public final void put(int key, RouteSpriteList value) {
      this.putEntry(key, value, true);
   }

   public final void putEntry(int key, RouteSpriteList value, boolean keyExists) {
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
      // Reuses a free slot when one is listed; otherwise the slot at count is taken.
      if (this.freeCount > 0) {
         index = this.freeHead;
         this.freeHead = this.next[index];
         this.freeCount--;
      }

      else {
         // All slots are full, so the arrays grow and the bucket for this hash is recomputed
         // against the new length.
         if (this.count == this.next.length) {
            this.resize();
            bucket = hash % this.buckets.length;
         }

         index = this.count;
         this.count++;
      }

      this.hashes[index] = hash;
      // The new entry goes to the front of its chain.
      this.next[index] = this.buckets[bucket];
      this.keys[index] = key;
      this.values[index] = value;
      this.buckets[bucket] = index;
   }

   public final IntRouteSpriteListMapIterator asView() {
      return IntRouteSpriteListMapIterator.create(this);
   }

   public final IntRouteSpriteListMap identity() {
      return this;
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
      this.values = new RouteSpriteList[size];
      // buckets and freeHead use -1 for an empty chain and an empty free list.
      this.freeHead = -1;
   }

   public final boolean keysMatch(int a, int b) {
      return NumberFormat.sameKey(a, b);
   }

   public final int hashOf(int key) {
      return NumberFormat.hashInt(key);
   }

   public final void resize() {
      // Bucket indexes depend on the table length, so each copied slot is reinserted at the head
      // of its new chain; slot numbers, and so the keys-to-values pairing, stay fixed.
      int newSize = Capacity.tableSize(this.count * 2);
      int[] newBuckets = new int[newSize];
      for (int i = 0; i < newBuckets.length; i++) {
         newBuckets[i] = -1;
      }
      int[] newHashes = new int[newSize];
      int[] newNext = new int[newSize];
      int[] newKeys = new int[newSize];
      RouteSpriteList[] newValues = new RouteSpriteList[newSize];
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
}
