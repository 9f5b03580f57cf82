package com.teltatra.app.util;

import com.teltatra.hugo.HugoUserRanking;

/**
 * Comparison callback between two HugoUserRanking entries.
 */
public interface ItemSorter
{
	int compare(HugoUserRanking left, HugoUserRanking right);
}
