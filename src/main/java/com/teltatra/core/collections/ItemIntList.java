package com.teltatra.core.collections;

import com.teltatra.collections.ItemAxList;

/**
 * The GameSettings items of a list request, as the ItemAxList that results are handed on in.
 */
public class ItemIntList extends ItemAxList {
    public static ItemIntList create() {
        return (ItemIntList) new ItemIntList().useEmpty();
    }
}
