package com.teltatra.rfnative.rflib;

/**
 * A box for one object, as TextureList keeps it. get() gives null once the target is gone.
 */
public class Texture {
	public Object target;

	public Object get() {
		return target;
	}

	public void set(Object value) {
		target = value;
	}
}
