package com.teltatra.core.collections;

import com.teltatra.collections.ItemBgList;

/**
 * The HugoAgentClass items of a list request, as the ItemBgList that results are handed on in.
 */
public class ItemFloatList extends ItemBgList {
    public static ItemFloatList create() {
        return (ItemFloatList) new ItemFloatList().useEmpty();
    }
}
