package com.teltatra.collections;

import com.teltatra.model.Record;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;

/**
 * Maps int keys to Record values with a chained hash table held in parallel slot arrays. putEntry
 * creates the arrays through allocate on first use, overwrites the value of a key already present,
 * and otherwise takes a free-list slot or the slot at count, calling resize when the arrays are
 * full. Lookups go through indexOf, which containsKey, getValue and get reuse. store and put both
 * write through putEntry; store also hands back the value it was given.
 */
public class IntTokenMap {
   public int[] buckets;
   public int[] hashes;
   public int[] next;
   public int count;
   public int freeCount;
   public int freeHead;
   public int[] keys;
   public Record[] values;

   public static IntTokenMap create() {
      return new IntTokenMap().identity();
   }

   /**
    * Returns the stored Record so a caller can store and use it in one expression; an existing
    * key's value is replaced.
    */
   public final Record store(Record value, int key) {
      this.putEntry(key, value, false);
      return value;
   }

   public final IntTokenMap identity() {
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
      this.values = new Record[size];
      this.freeHead = -1;
   }

   public final void resize() {
      // Because bucket = hash % length, every entry is rehashed into the new buckets and keeps its
      // slot number; it runs only when count equals next.length, so all copied slots are in use.
      int newSize = Capacity.tableSize(this.count * 2);
      int[] newBuckets = new int[newSize];
      for (int i = 0; i < newBuckets.length; i++) {
         newBuckets[i] = -1;
      }
      int[] newHashes = new int[newSize];
      int[] newNext = new int[newSize];
      int[] newKeys = new int[newSize];
      Record[] newValues = new Record[newSize];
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

   public final boolean containsKey(int key) {
      return this.indexOf(key) >= 0;
   }

   public final int indexOf(int key) {
      if (this.buckets != null) {
         // Masking with 2147483647 makes the hash non-negative; for example, masked hash 21 with 8
         // buckets gives chain 5.
         int hash = this.hashOf(key) & 2147483647;
         for (int i = this.buckets[hash % this.buckets.length]; i >= 0; i = this.next[i]) {
            if (this.hashes[i] == hash && this.keysMatch(this.keys[i], key)) {
               return i;
            }
         }
      }

      return -1;
   }

   public final Record getValue(int key) {
      int index = this.indexOf(key);
      if (index >= 0) {
         return this.values[index];
      } else {
         // A missing key is logged and yields null, the same as a key stored with a null Record.
         Logger.logNative("Key was not found in RFMap");
         return null;
      }
   }

   public final void put(int key, Record value) {
      this.putEntry(key, value, true);
   }

   public final boolean keysMatch(int a, int b) {
      return NumberFormat.sameKey(a, b);
   }

   public final void putEntry(int key, Record value, boolean keyExists) {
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
      // A slot on the free list is reused before a new one is taken at count.
      if (this.freeCount > 0) {
         index = this.freeHead;
         this.freeHead = this.next[index];
         this.freeCount--;
      }

      else {
         if (this.count == this.next.length) {
            this.resize();
            // After growth the bucket count differs, so the bucket is computed again.
            bucket = hash % this.buckets.length;
         }

         index = this.count;
         this.count++;
      }

      this.hashes[index] = hash;
      // Prepending puts the new entry at the chain head.
      this.next[index] = this.buckets[bucket];
      this.keys[index] = key;
      this.values[index] = value;
      this.buckets[bucket] = index;
   }

   public final int hashOf(int key) {
      return NumberFormat.hashInt(key);
   }

   /**
    * Same result as getValue, including the logged null for a missing key.
    */
   public final Record get(int key) {
      return getValue(key);
   }
}
