package com.teltatra.app.collections;

import com.teltatra.core.collections.ResultList;
import com.teltatra.hugo.HugoUserRanking;

/**
 * User rankings in display order; BubbleSorter reorders them in place through set.
 */
public class RankingList extends ResultList<HugoUserRanking> {
    public static RankingList create() {
        return new RankingList();
    }

    public final void set(HugoUserRanking item, int index) {
        items.set(index, item);
    }
}
