package com.teltatra.core.collections;

import com.teltatra.core.hugo.StaticUnitClass;

/**
 * The StaticUnitClass items of a list request.
 */
public class ItemFlagList extends ResultList<StaticUnitClass> {
    public static ItemFlagList create() {
        return new ItemFlagList();
    }
}
