/*
 * Callback that compares two ItemDefinition values and returns an int.
 */
package com.teltatra.app.util;

import com.teltatra.unit.ItemDefinition;

public interface ZoneSorter
{
	int compare(ItemDefinition z1, ItemDefinition z2);
}
