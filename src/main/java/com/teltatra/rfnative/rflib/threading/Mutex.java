package com.teltatra.rfnative.rflib.threading;

/**
 * The re-entrant Lock under the name some callers use.
 */
public class Mutex extends Lock {

	public static Mutex create() {
		return new Mutex();
	}
}
