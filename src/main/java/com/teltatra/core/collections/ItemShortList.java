package com.teltatra.core.collections;

import com.teltatra.collections.ItemBpList;
import com.teltatra.hugo.HugoBattleEventLog;

/**
 * The HugoBattleEventLog items of a list request, as the ItemBpList that results are handed on in.
 */
public class ItemShortList extends ItemBpList {
    public static ItemShortList create() {
        return (ItemShortList) new ItemShortList().useEmpty();
    }

    public final HugoBattleEventLog getReplay(int index) {
        return get(index);
    }
}
