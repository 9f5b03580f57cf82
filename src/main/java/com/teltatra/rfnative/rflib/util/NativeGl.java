package com.teltatra.rfnative.rflib.util;

/**
 * The array helpers of ArrayUtil under the name some callers use.
 */
public class NativeGl extends ArrayUtil {
}
