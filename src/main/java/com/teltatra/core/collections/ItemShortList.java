package com.teltatra.core.collections;

import com.teltatra.hugo.HugoBattleEventLog;

/**
 * The HugoBattleEventLog items of a list request.
 */
public class ItemShortList extends ResultList<HugoBattleEventLog> {
    public static ItemShortList create() {
        return new ItemShortList();
    }
}
