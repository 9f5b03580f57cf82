package com.teltatra.rfnative.rflib.strings;

import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;

/**
 * Number to text conversion.
 */
public class NumberText extends NumberFormat {

	/** The value with up to 9 decimals, trailing zeros cut; the precision is not used. */
	public static String toDecimal(double value, double precision) {
		return StringUtil.formatDouble(value);
	}
}
