package com.teltatra.rfnative.rflib;

/**
 * The ObjectRef box under the name some callers use.
 */
public class ValueHolder extends ObjectRef {

	public static ValueHolder create() {
		return new ValueHolder();
	}
}
