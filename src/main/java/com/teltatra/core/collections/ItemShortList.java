package com.teltatra.core.collections;

import com.teltatra.collections.ItemBpList;

/**
 * The HugoBattleEventLog items of a list request, as the ItemBpList that results are handed on in.
 */
public class ItemShortList extends ItemBpList {
    public static ItemShortList create() {
        return (ItemShortList) new ItemShortList().useEmpty();
    }
}
