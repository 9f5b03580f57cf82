package com.teltatra.rfnative.rflib;

/**
 * The ObjectRef box under the name some callers use.
 */
public class ObjectHolder extends ObjectRef {

	public static ObjectHolder create() {
		return new ObjectHolder();
	}
}
