/*
 * Callback that compares two ResourceRecord values and returns an int.
 */
package com.teltatra.app.util;

import com.teltatra.unit.ResourceRecord;

public interface EntrySorter
{
	int compare(ResourceRecord r1, ResourceRecord r2);
}
