package com.teltatra.rfnative.rflib;

import java.util.ArrayList;

/**
 * Last-in, first-out stack of objects. pop() and peek() on an empty stack give null.
 */
public class ObjectStack {
	public ArrayList<Object> items = new ArrayList<Object>();

	public static ObjectStack create() {
		return new ObjectStack();
	}

	public void push(Object value) {
		items.add(value);
	}

	public Object pop() {
		return items.isEmpty() ? null : items.remove(items.size() - 1);
	}

	public Object peek() {
		return items.isEmpty() ? null : items.get(items.size() - 1);
	}
}
