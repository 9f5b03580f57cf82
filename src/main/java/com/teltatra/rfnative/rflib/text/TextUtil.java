package com.teltatra.rfnative.rflib.text;

/**
 * The string helpers of StringUtils under the name some callers use.
 */
public class TextUtil extends StringUtils {
}
