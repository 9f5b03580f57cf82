package com.teltatra.rfnative.rflib;

/**
 * A create()/set()/get() box for one object; get() gives null when the target is gone or cleared.
 */
public class ObjectRef extends Texture {

	public static ObjectRef create() {
		return new ObjectRef();
	}

	public void clear() {
		set(null);
	}
}
