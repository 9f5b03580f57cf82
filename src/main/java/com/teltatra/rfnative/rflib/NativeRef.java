package com.teltatra.rfnative.rflib;

/**
 * The ObjectRef box under the name some callers use.
 */
public class NativeRef extends ObjectRef {

	public static NativeRef create() {
		return new NativeRef();
	}
}
