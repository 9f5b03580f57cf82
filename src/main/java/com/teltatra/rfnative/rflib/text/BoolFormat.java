package com.teltatra.rfnative.rflib.text;

import com.teltatra.rfnative.rflib.StringUtil;

/**
 * boolean to text conversion: "true" or "false", which StringUtil.parseBool reads back.
 */
public class BoolFormat {

	public static String format(boolean value) {
		return StringUtil.boolToString(value);
	}
}
