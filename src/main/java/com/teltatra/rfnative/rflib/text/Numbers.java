package com.teltatra.rfnative.rflib.text;

/**
 * The int formatting of NumberFormat under the name some callers use.
 */
public class Numbers extends NumberFormat {
}
