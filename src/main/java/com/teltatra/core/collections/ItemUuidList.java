package com.teltatra.core.collections;

import com.teltatra.collections.ItemBvList;

/**
 * The BonusStreakGroup items of a list request, as the ItemBvList that results are handed on in.
 */
public class ItemUuidList extends ItemBvList {
    public static ItemUuidList create() {
        return (ItemUuidList) new ItemUuidList().useEmpty();
    }
}
