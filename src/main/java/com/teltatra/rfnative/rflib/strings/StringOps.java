package com.teltatra.rfnative.rflib.strings;

import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * The string helpers of StringUtils under the name some callers use.
 */
public class StringOps extends StringUtils {
}
