/*
 * Mutable holder for one int; of creates a holder and sets it.
 */
package com.teltatra.app.util;

public class IntBox
{
	public int value;

	public static IntBox of(int number)
	{
		return (new IntBox()).withValue(number);
	}

	public final IntBox withValue(int number)
	{
		value = number;
		return this;
	}

	public IntBox ()
	{
	}
}
