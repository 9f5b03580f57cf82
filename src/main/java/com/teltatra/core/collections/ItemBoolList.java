package com.teltatra.core.collections;

import com.teltatra.collections.ItemBlList;

/**
 * The HugoAlliance items of a list request, as the ItemBlList that results are handed on in.
 */
public class ItemBoolList extends ItemBlList {
    public static ItemBoolList create() {
        return (ItemBoolList) new ItemBoolList().useEmpty();
    }
}
