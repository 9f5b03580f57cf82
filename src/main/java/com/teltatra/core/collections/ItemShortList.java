package com.teltatra.core.collections;

import com.teltatra.collections.HugoBattleEventLogList;
import com.teltatra.hugo.HugoBattleEventLog;

/**
 * The HugoBattleEventLog items of a list request, as the HugoBattleEventLogList that results are handed on in.
 */
public class ItemShortList extends HugoBattleEventLogList {
    public static ItemShortList create() {
        return (ItemShortList) new ItemShortList().useEmpty();
    }

    public final HugoBattleEventLog getReplay(int index) {
        return get(index);
    }
}
