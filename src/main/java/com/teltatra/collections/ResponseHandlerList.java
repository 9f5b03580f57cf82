/*
 * A read-only view of ResponseHandler that exposes items and size. Callers read through size and
 * get, and nothing here fills the array or changes size.
 */
package com.teltatra.collections;

import com.teltatra.hugo.ResponseHandler;

public class ResponseHandlerList {

	public static void initEmptyItems() {

		emptyItems = new ResponseHandler[0];
	}

	public ResponseHandler[] items;
	public int size;

	public final int size() {
		return size;
	}

	public final ResponseHandler get(int index) {
		// No bounds check against size is made, so an index at or past size reads whatever the
		// array holds there.
		return items[index];
	}

	public static ResponseHandler[] emptyItems;
}
