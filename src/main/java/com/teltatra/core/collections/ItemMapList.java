package com.teltatra.core.collections;

import com.teltatra.collections.ItemCdList;

/**
 * The PotionClassData items of a list request, as the ItemCdList that results are handed on in.
 */
public class ItemMapList extends ItemCdList {
    public static ItemMapList create() {
        return (ItemMapList) new ItemMapList().useEmpty();
    }
}
