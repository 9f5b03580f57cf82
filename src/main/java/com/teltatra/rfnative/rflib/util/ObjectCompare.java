package com.teltatra.rfnative.rflib.util;

/**
 * The helpers of ObjectUtil under the name some callers use.
 */
public class ObjectCompare extends ObjectUtil {
}
