/*
 * Callback that compares two TimedEntry values and returns an int.
 */
package com.teltatra.app.util;

import com.teltatra.events.TimedEntry;

public interface GroupSorter
{
	int compare(TimedEntry e1, TimedEntry e2);
}
