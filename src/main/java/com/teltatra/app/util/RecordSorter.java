/*
 * Callback that compares two SpriteStats values and returns an int.
 */
package com.teltatra.app.util;

import com.teltatra.unit.SpriteStats;

public interface RecordSorter
{
	int compare(SpriteStats v1, SpriteStats v2);
}
