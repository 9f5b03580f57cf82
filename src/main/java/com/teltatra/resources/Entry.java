/*
 * One cache slot: an integer key and its data. The data stays null until a load fills it, and
 * isLoaded treats null as not loaded.
 */
package com.teltatra.resources;

import com.teltatra.collections.BaseMessage;

public class Entry {
	public int key;
	public BaseMessage data;
	public final Entry init(int key) {
		this.key = key;
		return this;
	}
	
//Factories
	public static Entry create(int key) {
		return new Entry().init(key);
	}
}
