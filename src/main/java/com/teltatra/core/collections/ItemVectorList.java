package com.teltatra.core.collections;

import com.teltatra.hugo.HugoWinLossRatio;

/**
 * The HugoWinLossRatio items of a list request.
 */
public class ItemVectorList extends ResultList<HugoWinLossRatio> {
    public static ItemVectorList create() {
        return new ItemVectorList();
    }
}
