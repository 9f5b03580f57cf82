package com.teltatra.collections;

import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.unit.UnitUpgrade;

/**
 * Maps int keys to UnitUpgrade values with a chained hash table held in parallel slot arrays.
 * putEntry creates the arrays on first use, overwrites an existing key, and otherwise appends at
 * count, calling resize when the arrays are full. getOrDefault finds entries through indexOf's
 * masked hash and chain walk. put takes the value before the key and returns that value.
 */
public class IntUnitUpgradeMap {
   public int[] buckets;
   public int[] hashes;
   public int[] next;
   public int count;
   public int freeHead;
   public int freeCount;
   public int[] keys;
   public UnitUpgrade[] values;

   public static IntUnitUpgradeMap create() {
      return new IntUnitUpgradeMap().identity();
   }

   public final void allocate(int capacity) {
      int size = Capacity.tableSize(capacity);
      this.buckets = new int[size];
      // -1 marks an empty chain, since 0 is a valid slot index.
      for (int i = 0; i < this.buckets.length; i++) {
         this.buckets[i] = -1;
      }
      this.hashes = new int[size];
      this.next = new int[size];
      this.keys = new int[size];
      this.values = new UnitUpgrade[size];
      this.freeHead = -1;
   }

   public final int indexOf(int key) {
      if (this.buckets != null) {
         // Clearing the sign bit keeps the modulo in range; masked hash 10 with 8 buckets selects
         // bucket 2.
         int hash = this.hashOf(key) & 2147483647;
         for (int i = this.buckets[hash % this.buckets.length]; i >= 0; i = this.next[i]) {
            if (this.hashes[i] == hash && this.keysMatch(this.keys[i], key)) {
               return i;
            }
         }
      }

      return -1;
   }

   /**
    * Argument order is value then key; the same value comes back, so a caller can store and use it
    * in one step.
    */
   public final UnitUpgrade put(UnitUpgrade value, int key) {
      this.putEntry(key, value, false);
      return value;
   }

   public final void putEntry(int key, UnitUpgrade value, boolean keyExists) {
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
      // A slot on the free list is reused before a new slot at count is taken.
      if (this.freeCount > 0) {
         index = this.freeHead;
         this.freeHead = this.next[index];
         this.freeCount--;
      }

      else {
         if (this.count == this.next.length) {
            // Full arrays are grown first, and the bucket is recomputed because it depends on the
            // new length.
            this.resize();
            bucket = hash % this.buckets.length;
         }

         index = this.count;
         this.count++;
      }

      this.hashes[index] = hash;
      // New entries are prepended, so the chain head is the most recently added key in that
      // bucket.
      this.next[index] = this.buckets[bucket];
      this.keys[index] = key;
      this.values[index] = value;
      this.buckets[bucket] = index;
   }

   public final UnitUpgrade getOrDefault(int key, UnitUpgrade defaultValue) {
      int index = this.indexOf(key);
      // defaultValue is returned only when the key is absent; a stored null comes back as null.
      return index >= 0 ? this.values[index] : defaultValue;
   }

   public final IntUnitUpgradeMap identity() {
      return this;
   }

   public final void resize() {
      // Each entry's bucket is its hash modulo the table length, so all chains are rebuilt for the
      // new size while slot indexes stay unchanged.
      int newSize = Capacity.tableSize(this.count * 2);
      int[] newBuckets = new int[newSize];
      for (int i = 0; i < newBuckets.length; i++) {
         newBuckets[i] = -1;
      }
      int[] newHashes = new int[newSize];
      int[] newNext = new int[newSize];
      int[] newKeys = new int[newSize];
      UnitUpgrade[] newValues = new UnitUpgrade[newSize];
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

   public final int hashOf(int key) {
      return NumberFormat.hashInt(key);
   }

   public final boolean keysMatch(int a, int b) {
      return NumberFormat.sameKey(a, b);
   }
}
