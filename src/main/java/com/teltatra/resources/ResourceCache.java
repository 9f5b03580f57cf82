/*
 * Maps integer keys to Entry slots and hands out load steps: load returns a SingleLoad for one key
 * and loadAll a BatchLoad for many. Both create any missing entries first, because the steps later
 * write through entries.get(key) without checking for null. The remaining lookup methods forward
 * to isLoaded, getData or load.
 */
package com.teltatra.resources;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.IntResourceEntryMap;
import com.teltatra.core.tasks.CountStep3;
import com.teltatra.core.tasks.ValuesStep;

public class ResourceCache {
	public static boolean ready = false;
	public IntResourceEntryMap entries;
	public final boolean isLoaded(int key) {
		Entry entry = this.entries.getOrDefault(key,null);
		// An entry that exists but has null data counts as not loaded.
		return ((entry != null) && (entry.data != null));
	}
	public final BaseMessage getData(int key) {
		Entry entry = this.entries.getOrDefault(key,null);
		return (entry != null?entry.data:null);
	}
	public final CountStep3 load(int key) {
		if (!(this.entries.containsKey(key))) {
			// putReturnValue takes the value first and the key second.
			this.entries.putReturnValue(Entry.create(key),key);
		}
		// forceLoad is false, so data already cached is reused and not fetched again.
		return SingleLoad.create(this,key,false);
	}
	public final ValuesStep loadAll(int[] keys) {
		int i = 0;
		while (i < keys.length) {
			if (!(this.entries.containsKey(keys[i]))) {
				this.entries.putReturnValue(Entry.create(keys[i]),keys[i]);
			}
			i += 1;
		}
		return BatchLoad.create(this,keys,false);
	}
	public final boolean contains(int key) {
		return isLoaded(key);
	}
	public final BaseMessage get(int key) {
		return getData(key);
	}
	public final BaseMessage findSpec(int key) {
		return getData(key);
	}
	public final CountStep3 getResource(int key) {
		return load(key);
	}
	public final CountStep3 findResource(int key) {
		return load(key);
	}
	public final CountStep3 lookup(int key) {
		return load(key);
	}
	/**
	 * Loads an id table. The tree's id tables hold no ids until data fills them (null), which is
	 * an empty table here.
	 */
	public final ValuesStep getTable(int[] keys) {
		// A null array becomes an empty one. BatchLoad then finds all zero keys cached and
		// completes with an empty result.
		return loadAll(keys != null ? keys : new int[0]);
	}
	public final ResourceCache self() {
		return this;
	}
	public static void reset() {
		ResourceCache.ready = false;
	}
	
//Factories
	public static ResourceCache create() {
		return new ResourceCache().self();
	}
	{
		this.entries = IntResourceEntryMap.create();
	}
}
