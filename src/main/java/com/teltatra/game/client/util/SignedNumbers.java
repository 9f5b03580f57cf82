package com.teltatra.game.client.util;

import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.rfnative.rflib.text.NumberFormat;

/**
 * Formats a change with its sign: 12 gives "+12", -12 gives "-12" and 0 gives "0".
 */
public class SignedNumbers {

    public static String format(int value) {
        return value > 0 ? StringUtils.concat("+", NumberFormat.format(value)) : NumberFormat.format(value);
    }
}
