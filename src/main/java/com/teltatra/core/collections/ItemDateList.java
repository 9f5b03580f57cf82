package com.teltatra.core.collections;

import com.teltatra.hugo.HugoBattleLog;

/**
 * The HugoBattleLog items of a list request.
 */
public class ItemDateList extends ResultList<HugoBattleLog> {
    public static ItemDateList create() {
        return new ItemDateList();
    }
}
