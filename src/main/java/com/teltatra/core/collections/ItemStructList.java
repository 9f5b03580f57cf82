package com.teltatra.core.collections;

import com.teltatra.hugo.HugoUserRanking;

/**
 * The HugoUserRanking items of a list request.
 */
public class ItemStructList extends ResultList<HugoUserRanking> {
    public static ItemStructList create() {
        return new ItemStructList();
    }

    public final HugoUserRanking getRanking(int index) {
        return get(index);
    }
}
