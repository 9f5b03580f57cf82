package com.teltatra.core.collections;

import com.teltatra.hugo.BonusStreakGroup;

/**
 * The BonusStreakGroup items of a list request.
 */
public class ItemUuidList extends ResultList<BonusStreakGroup> {
    public static ItemUuidList create() {
        return new ItemUuidList();
    }
}
