package com.teltatra.core.collections;

import com.teltatra.collections.PotionClassDataList;

/**
 * The PotionClassData items of a list request, as the PotionClassDataList that results are handed on in.
 */
public class ItemMapList extends PotionClassDataList {
    public static ItemMapList create() {
        return (ItemMapList) new ItemMapList().useEmpty();
    }
}
