/*
 * Callback that merges two int values into one int result.
 */
package com.teltatra.app.util;

public interface IntCombiner
{
	int combine(int value1, int value2);
}
