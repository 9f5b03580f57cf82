package com.teltatra.core.collections;

import com.teltatra.collections.BonusStreakGroupList;

/**
 * The BonusStreakGroup items of a list request, as the BonusStreakGroupList that results are handed on in.
 */
public class ItemUuidList extends BonusStreakGroupList {
    public static ItemUuidList create() {
        return (ItemUuidList) new ItemUuidList().useEmpty();
    }
}
