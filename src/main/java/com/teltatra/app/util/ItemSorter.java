package com.teltatra.app.util;

import com.teltatra.app.ranking.UserRanking;

/**
 * Comparison callback between two UserRanking entries.
 */
public interface ItemSorter
{
	int compare(UserRanking left, UserRanking right);
}
