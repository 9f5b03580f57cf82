package com.teltatra.rfnative.rflib;

import java.util.ArrayList;

/**
 * Growable list of objects in insertion order.
 */
public class ObjectList {
	public ArrayList<Object> items = new ArrayList<Object>();

	public static ObjectList create() {
		return new ObjectList();
	}

	/**
	 * Returns the new size.
	 */
	public int add(Object value) {
		items.add(value);
		return items.size();
	}

}
