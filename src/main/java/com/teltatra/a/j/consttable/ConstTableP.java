/*
 * Exposes a static int array that starts null; init has an empty body.
 */
package com.teltatra.a.j.consttable;

public class ConstTableP {
	public static void init() {}
	public static int[] values;
}
