package com.teltatra.rfnative.rflib.util;

/**
 * The helpers of ObjectUtil under the name some callers use.
 */
public class ObjectUtils extends ObjectUtil {

	public static int hash(Object key) {
		return hashOf(key);
	}
}
