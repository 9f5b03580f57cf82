package com.teltatra.rfnative.rflib;

/**
 * The ObjectRef box under the name some callers use.
 */
public class ObjectHandle extends ObjectRef {

	public static ObjectHandle create() {
		return new ObjectHandle();
	}
}
