package com.teltatra.core.collections;

import com.teltatra.collections.HugoBattleLogList;
import com.teltatra.hugo.HugoBattleLog;

/**
 * The HugoBattleLog items of a list request, as the HugoBattleLogList that results are handed on in.
 */
public class ItemDateList extends HugoBattleLogList {
    public static ItemDateList create() {
        return (ItemDateList) new ItemDateList().useEmpty();
    }

    public final HugoBattleLog getResult(int index) {
        return get(index);
    }
}
