package com.teltatra.rfnative.rflib;

/**
 * Library-level helpers of rflib.
 */
public class RFLib {

	/** Copies len elements from src[srcPos..] to dst[dstPos..], like System.arraycopy. */
	public static void arrayCopy(Object src, int srcPos, Object dst, int dstPos, int len) {
		StringUtil.arrayCopy(src, srcPos, dst, dstPos, len);
	}
}
