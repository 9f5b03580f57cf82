package com.teltatra.core.collections;

import com.teltatra.collections.ItemAxList;
import com.teltatra.hugo.GameSettings;

/**
 * The GameSettings items of a list request, as the ItemAxList that results are handed on in.
 */
public class ItemIntList extends ItemAxList {
    public static ItemIntList create() {
        return (ItemIntList) new ItemIntList().useEmpty();
    }

    public final GameSettings getAt(int index) {
        return get(index);
    }

    public final GameSettings getEntry(int index) {
        return get(index);
    }
}
