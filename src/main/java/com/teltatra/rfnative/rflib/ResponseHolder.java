package com.teltatra.rfnative.rflib;

/**
 * The ObjectRef box that holds the latest response; put() stores it.
 */
public class ResponseHolder extends ObjectRef {

	public static ResponseHolder create() {
		return new ResponseHolder();
	}

	public void put(Object value) {
		set(value);
	}
}
