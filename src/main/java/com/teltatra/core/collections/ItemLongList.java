package com.teltatra.core.collections;

import com.teltatra.collections.ItemBcList;

/**
 * The HeartbeatRequest items of a list request, as the ItemBcList that results are handed on in.
 */
public class ItemLongList extends ItemBcList {
    public static ItemLongList create() {
        return (ItemLongList) new ItemLongList().useEmpty();
    }
}
