/*
 * Callback that compares two LocalizedLabelView values and returns an int.
 */
package com.teltatra.app.util;

import com.teltatra.ui.binding.LocalizedLabelView;

public interface ComponentSorter
{
	int compare(LocalizedLabelView l1, LocalizedLabelView l2);
}
