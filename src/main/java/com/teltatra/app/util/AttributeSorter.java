/*
 * Callback that compares two Unit values and returns an int result.
 */
package com.teltatra.app.util;

import com.teltatra.unit.Unit;

public interface AttributeSorter
{
	int compare(Unit a1, Unit a2);
}
