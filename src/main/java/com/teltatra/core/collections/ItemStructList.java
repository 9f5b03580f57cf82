/*
 * Holds HugoUserRanking results as a RankingList; create builds a plain instance, and getRanking
 * reads entries by index.
 */
package com.teltatra.core.collections;

import com.teltatra.app.collections.RankingList;
import com.teltatra.hugo.HugoUserRanking;

/**
 * The HugoUserRanking items of a list request.
 */
public class ItemStructList extends RankingList {
    public static ItemStructList create() {
        return new ItemStructList();
    }

    /**
     * Delegates to the inherited get, so that method's index rules apply here.
     */
    public final HugoUserRanking getRanking(int index) {
        return get(index);
    }
}
