package com.teltatra.rfnative.rflib;

/**
 * The ObjectRef box under the name some callers use.
 */
public class RefHolder extends ObjectRef {

	public static RefHolder create() {
		return new RefHolder();
	}
}
